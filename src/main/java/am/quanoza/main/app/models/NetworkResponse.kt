/*
 * Serializable response wrapper holding optional data and error; resolveData demands non-null
 * data.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
data class NetworkResponse<T>(
    val data: T? = null,
    val error: ErrorResponse? = null
) {
    fun resolveData(): T {
        requireNotNull(data)

        return data
    }
}
