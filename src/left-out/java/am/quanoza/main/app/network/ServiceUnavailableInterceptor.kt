/*
 * Sends each request down the chain and, on a 502 or 503, starts MaintenanceActivity from the
 * app's current context and cancels every call on the shared dispatcher. The response itself is
 * still returned to the caller. IOExceptions are mapped to the same synthetic 404/500 text
 * responses that AuthInterceptor builds.
 */
package am.quanoza.main.app.network

import am.quanoza.main.presentation.GGApp
import am.quanoza.main.app.screens.maintenance.MaintenanceActivity
import android.content.Intent
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ServiceUnavailableInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val response = chain.proceed(chain.request())

            if (response.code == 502 || response.code == 503) {
                val context = GGApp.getInstance().currentContext()
                val intent = Intent(context, MaintenanceActivity::class.java)
                // NEW_TASK is needed to start from a non-activity context; with CLEAR_TASK it also
                // clears the existing task, so Back cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
                // okHttpClient is the base client, but the authenticated client shares its
                // dispatcher, so queued and running API calls are cancelled too.
                okHttpClient.dispatcher.cancelAll()
            }
            response
        } catch (e: IOException) {
            val mediaType = "text/plain".toMediaTypeOrNull()
            val responseBody = "Error!!".toResponseBody(mediaType)

            // Unknown host or refused connection gives code 404; any other IOException gives 500.
            when (e) {
                is UnknownHostException, is java.net.ConnectException -> Response.Builder()
                    .request(chain.request()).protocol(Protocol.HTTP_1_1).body(responseBody)
                    .code(404).message("Network error: Unable to connect to the server").build()

                else -> Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .body(responseBody).code(500).message("Network error: Please try again")
                    .build()
            }
        }
    }
}
