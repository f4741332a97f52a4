/*
 * Retrofit callback that sends each outcome to one of two optional lambdas, set by the caller
 * before enqueueing (see makeCall). Non-2xx responses have their error body parsed as JSON shaped
 * like {"error":{"message","code","data"}} and become an APIError. Transport failures carry only
 * the throwable's message and are also logged.
 */
package am.quanoza.main.app.network

import am.quanoza.main.app.models.APIError
import am.quanoza.main.app.models.ErrorData
import n1.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallBackKt<T> : Callback<T> {

    var onResponseSuccess: ((Response<T>) -> Unit)? = null
    var onResponseFailure: ((APIError) -> Unit)? = null

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The error body is read once, before the success check; on a successful response it is
        // null.
        val errorText = response.errorBody()?.string()
        if (response.isSuccessful)
            onResponseSuccess?.invoke(response)
        else {
            var errorMessage: String? = null
            var errorCode: String? = null
            var errorData: ErrorData? = null

            try {
                // With no error body this returns before onResponseFailure, so no failure callback
                // fires at all.
                if (errorText == null) return

                val jObjError = JSONObject(errorText)
                errorMessage = jObjError.getJSONObject("error").getString("message")
                // The inner try keeps the parsed message when code or data is missing;
                // {"error":{"message":"x"}} gives message "x" with code and data null.
                try {
                    errorCode = jObjError.getJSONObject("error").getString("code")
                    val errorDataJson = jObjError.getJSONObject("error").getJSONObject("data")
                    errorData = jsonConverter.decodeFromString(ErrorData.serializer(), errorDataJson.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the body is not JSON or lacks error.message, the APIError still carries the HTTP
            // status message.
            onResponseFailure?.invoke(APIError(response.message(), errorMessage, errorCode, errorData))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onResponseFailure?.invoke(APIError(t.message))
        Logger(t.message)
    }
}
