/*
 * Version check, code lists, processes and file upload/download (common/...) of the backend
 * stand-in. Uploaded files are kept by the server (BackendServer.file / addFile) so that other
 * areas can attach them to holds and breakdowns by their file_idx.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonArray

fun BackendServer.commonRoutes() {
    // A non-empty list when the app's versionName is allowed, [] when it is not.
    route("GET", "common/version/{version}", auth = false) { req ->
        val version = req.path("version")
        if (table("versions").any { it.asString == version }) listOf(version) else emptyList()
    }
    route("GET", "common/code/{code}") { req ->
        db.getAsJsonObject("codes")?.getAsJsonArray(req.path("code")) ?: JsonArray()
    }
    route("GET", "common/processes") { rows("processes").sortedBy { it.get("SORT").asInt } }

    // Every part is named "files"; the answer has one {"file_idx"} per file, in upload order.
    route("POST", "common/uploadFile") { req ->
        val parts = req.parts.filter { it.name == "files" }
        if (parts.isEmpty()) fail(400, "업로드할 파일이 없습니다.")
        parts.map { p -> mapOf("file_idx" to addFile(p.fileName ?: "file", p.contentType, p.bytes).id) }
    }
    route("GET", "common/downloadFile") { req -> download(req) }
    // Serves the stored bytes as they are, whatever the width.
    route("GET", "common/thumbnail/downloadFile") { req -> download(req) }
}

private fun BackendServer.download(req: Request): RawBody {
    val file = file(req.query("idx").ifEmpty { fail(400, "파일 번호가 없습니다.") })
        ?: fail(404, "파일을 찾을 수 없습니다.")
    return RawBody(file.bytes, file.contentType)
}
