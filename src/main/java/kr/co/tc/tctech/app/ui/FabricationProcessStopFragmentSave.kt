package kr.co.tc.tctech.app.ui

import android.widget.Toast
import kr.co.tc.tctech.app.api.FabProcessStop
import kr.co.tc.tctech.app.api.FabProcessStopImg
import kr.co.tc.tctech.app.api.ImageIdx
import retrofit2.HttpException

/**
 * Images upload first. Any upload failure shows a toast and returns before the stop record is
 * posted.
 */
internal suspend fun FabricationProcessStopFragment.save(context: android.content.Context) {
    val uploaded: List<ImageIdx>
    try {
        uploaded = kr.co.tc.tctech.app.util.Utils.uploadImages(context, apiService, imageAdapter.getData())
    } catch (e: HttpException) {
        android.util.Log.e("FabProcessStop", "image upload HTTP error code=${e.code()}", e)
        // The error body stream can be consumed only once, so it is read once and reused.
        val errBody = e.response()?.errorBody()?.string()
        android.util.Log.e("FabProcessStop", "errorBody=$errBody")
        // The fallback text applies when e.message is null.
        val msg = kr.co.tc.tctech.app.util.Utils.extractErrorMessage(errBody, e.message ?: "이미지 업로드 실패")
        Toast.makeText(context, "이미지 업로드 오류: $msg", Toast.LENGTH_LONG).show()
        return
    } catch (e: Exception) {
        android.util.Log.e("FabProcessStop", "image upload failed", e)
        Toast.makeText(context, "이미지 업로드 중 오류: ${e.javaClass.simpleName} - ${e.message}", Toast.LENGTH_LONG).show()
        return
    }

    try {
        val imgList = mutableListOf<FabProcessStopImg>()
        for ((index, img) in uploaded.withIndex()) {
            // Prefers fileIdx and falls back to IDX. Uploads with neither are skipped.
            val fileIdx = img.fileIdx ?: img.IDX
            if (fileIdx.isNullOrBlank()) {
                android.util.Log.w("FabProcessStop", "uploaded item missing fileIdx/IDX: $img")
                continue
            }
            // The order number is the 1-based upload position, so skipped uploads leave gaps. For
            // example, valid items 0 and 2 become orders 1 and 3.
            imgList.add(FabProcessStopImg(fileIdx, index + 1, "H"))
        }

        val param = FabProcessStop(
            prodtOrderNo,
            seq,
            prcSeq,
            itemCd,
            selectedColor,
            selectedGrade,
            selectedCat,
            selectedGubn,
            binding.editResultWho.text.toString(),
            selectedLimitPrc,
            stampNo,
            binding.editDetail.text.toString(),
            imgList
        )

        // The success toast, listener callback and dismiss run only if this post does not throw.
        apiService.postFabricationProcessStop(param)
        Toast.makeText(context, "홀딩 정보가 등록되었습니다.", Toast.LENGTH_SHORT).show()
        listener?.onSaved()
        dismiss()
    } catch (e: HttpException) {
        android.util.Log.e("FabProcessStop", "post stop HTTP error code=${e.code()}", e)
        val errBody = e.response()?.errorBody()?.string()
        android.util.Log.e("FabProcessStop", "errorBody=$errBody")
        val msg = kr.co.tc.tctech.app.util.Utils.extractErrorMessage(errBody, e.message)
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        android.util.Log.e("FabProcessStop", "post stop failed", e)
        Toast.makeText(context, "홀딩 등록 중 오류: ${e.javaClass.simpleName} - ${e.message}", Toast.LENGTH_LONG).show()
    }
}
