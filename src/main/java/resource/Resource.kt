package resource

/**
 * Result of a network call as app.auth.ApiRequester emits it. Empty means the device was offline;
 * a 400 error body arrives decoded as Loading(data).
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T?) : Resource<T>()
    data class Error<out T>(val message: String? = null, val data: T? = null) : Resource<T>()
    data class Loading<out T>(val data: T? = null) : Resource<T>()
    data class Empty<out T>(val message: String? = null) : Resource<T>()
    data class ErrorString(val message: String? = null) : Resource<Nothing>()
    data object Idle : Resource<Nothing>()
}
