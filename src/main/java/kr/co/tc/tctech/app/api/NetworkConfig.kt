package kr.co.tc.tctech.app.api

/**
 * 앱 전역 네트워크 설정.
 */
object NetworkConfig {
    /**
     * The trailing slash makes relative paths resolve under /service/ instead of replacing it.
     */
    const val BASE_URL: String = "https://api.backend.example:447/service/"
}
