/*
 * Sign-in, tokens and sign-out (auth/...) of the backend stand-in, and the Sessions that keep the
 * texted codes and the tokens. Only these routes are public; every other route needs a valid
 * access token, and 401 is answered only for a missing, unknown or expired one.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64

class Sessions(private val server: BackendServer) {
    private class Code(val code: String, val expires: Instant)
    private class Access(val userId: String, val refreshToken: String, val expires: Instant)
    private class Refresh(val userId: String, val expires: Instant)

    private val random = SecureRandom()
    private val codes = HashMap<String, Code>()          // by the phone's digits
    private val accessTokens = HashMap<String, Access>()
    private val refreshTokens = HashMap<String, Refresh>()

    private fun now(): Instant = server.clock.instant()

    fun codeFor(phone: String): String? = codes[digits(phone)]?.takeIf { it.expires > now() }?.code

    /** "Texts" a new 6-digit code to a known phone; it replaces any earlier one. */
    fun sendCode(phone: String) {
        val user = server.userByPhone(phone) ?: fail(400, "등록되지 않은 전화번호입니다.")
        codes[digits(user.phone)] = Code("%06d".format(random.nextInt(1_000_000)), now() + server.certCodeLifetime)
    }

    fun login(phone: String, certNo: String): JsonObject {
        val user = server.userByPhone(phone) ?: fail(400, "등록되지 않은 전화번호입니다.")
        val key = digits(user.phone)
        val code = codes[key] ?: fail(400, "인증번호를 먼저 요청해주세요.")
        if (code.expires <= now()) {
            codes.remove(key)
            fail(400, "인증번호가 만료되었습니다. 다시 요청해주세요.")
        }
        if (code.code != certNo) fail(400, "인증번호가 일치하지 않습니다.")
        codes.remove(key)
        return issue(user.id)
    }

    /** Rotates: the old refresh token and the access tokens issued with it stop working. */
    fun refresh(refreshToken: String): JsonObject {
        val old = revoke(refreshToken)?.takeIf { it.expires > now() }
            ?: fail(403, "로그인 정보가 만료되었습니다. 다시 로그인해주세요.")
        return issue(old.userId)
    }

    /** Ends a refresh token and the access tokens issued with it; unknown tokens are ignored. */
    private fun revoke(refreshToken: String): Refresh? {
        accessTokens.values.removeIf { it.refreshToken == refreshToken }
        return refreshTokens.remove(refreshToken)
    }

    fun logout(refreshToken: String) { revoke(refreshToken) }

    /** The user behind "Bearer <access token>"; 401 when it is missing, unknown or expired. */
    fun userForAccessToken(authorization: String?): User {
        val token = authorization?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) fail(401, "로그인이 필요합니다.")
        val access = accessTokens[token] ?: fail(401, "인증 정보가 유효하지 않습니다. 다시 로그인해주세요.")
        if (access.expires <= now()) {
            accessTokens.remove(token)
            fail(401, "인증이 만료되었습니다.")
        }
        return server.user(access.userId) ?: fail(401, "사용자 정보를 찾을 수 없습니다.")
    }

    private fun issue(userId: String): JsonObject {
        val refresh = newToken()
        val access = newToken()
        refreshTokens[refresh] = Refresh(userId, now() + server.refreshTokenLifetime)
        accessTokens[access] = Access(userId, refresh, now() + server.accessTokenLifetime)
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
        }
    }

    private fun newToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(random::nextBytes))
}

fun BackendServer.authRoutes() {
    route("POST", "auth/cert-no", auth = false) { req ->
        sessions.sendCode(req.required("phone_no", "전화번호를 입력해주세요."))
        null
    }
    route("POST", "auth/login", auth = false) { req ->
        sessions.login(req.required("phone_no", "전화번호를 입력해주세요."), req.required("cert_no", "인증번호를 입력해주세요."))
    }
    // Public: the app refreshes exactly when its access token no longer works.
    route("POST", "auth/token", auth = false) { req ->
        sessions.refresh(req.required("refresh_token", "로그인 정보가 없습니다. 다시 로그인해주세요."))
    }
    route("GET", "auth/logout", auth = false) { req ->
        sessions.logout(req.query("refresh_token").ifEmpty { fail(400, "로그인 정보가 없습니다.") })
        null
    }
}
