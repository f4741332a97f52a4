/*
 * Lambda-based overloads of Call.enqueue. Every Response, including non-2xx ones, is passed as the
 * receiver of success. The two-lambda form gives transport failures to failure, and the one-lambda
 * form drops them.
 */
package am.quanoza.main.app.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.enqueue(success: Response<T>.() -> Unit, failure: Throwable.() -> Unit) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            failure.invoke(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // There is no isSuccessful check, so success must inspect the response code itself.
            success.invoke(response)
        }
    })
}

fun <T> Call<T>.enqueue(success: Response<T>.() -> Unit) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // failures are ignored here
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            success.invoke(response)
        }
    })
}
