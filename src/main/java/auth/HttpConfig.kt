package auth

/** Refreshes the access token; true when a new one was stored. */
interface HttpConfig {
    suspend fun refreshToken(attempt: Int? = null): Boolean
}
