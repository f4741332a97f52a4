/*
 * Builds a CallBackKt, lets the caller's block set its lambdas, then enqueues the call.
 */
package am.quanoza.main.app.network

import retrofit2.Call

fun <T> Call<T>.makeCall(callback: CallBackKt<T>.() -> Unit) {
    val response = CallBackKt<T>().also { callBack ->
        callback.invoke(callBack)
    }
    enqueue(response)
}
