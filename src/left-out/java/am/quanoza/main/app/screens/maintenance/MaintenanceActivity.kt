/*
 * Fetches maintenance data with an OkHttp GET request as soon as the screen is created, then shows
 * when service is expected back. The request runs asynchronously, and the JSON body is decoded
 * into a MaintenanceResponse on OkHttp's callback thread. The decoded value is then posted through
 * the activity's Handler so that showMaintenanceInfo, which writes to views, runs on the main
 * thread.
 */
package am.quanoza.main.app.screens.maintenance

import am.quanoza.main.app.network.getJsonConverter
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import kotlinx.serialization.decodeFromString
import maintenance.MaintenanceResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import resources.StringIds
import app.ui.binding.ActivityMaintenanceBinding
import views.ViewUtils
import java.io.IOException

class MaintenanceActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMaintenanceBinding
    private val url = "https://maintenance.example/api/data"
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val client = OkHttpClient()

        val request: Request = Request.Builder().url(url).get().build()

        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the UI thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // A non-2xx response or a null body shows nothing, and so does a failed request.
                if (response.isSuccessful) {
                    response.body?.string()?.let { body ->
                        val jsonConverter = getJsonConverter()
                        val maintenanceResponse = jsonConverter.decodeFromString<MaintenanceResponse?>(body)
                        handler.post {
                            maintenanceResponse?.let {
                                showMaintenanceInfo(it)
                            }
                        }
                    }
                } else {
                    response.close()
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }
        })
    }

    private fun showMaintenanceInfo(response: MaintenanceResponse) {
        ViewUtils.hide(binding.root)
        response.endTime?.let { endTime ->
            val currentTime = System.currentTimeMillis()
            // endTime is read as seconds since the epoch and scaled to milliseconds so it can be
            // compared with currentTimeMillis.
            val endTimestamp = endTime * 1000L
            // remaining time in whole seconds
            val remainingTime = (endTimestamp - currentTime) / 1000L
            // For example, 90 s gives "in 1 minute(s)", 30 s is floored to 0 and raised to "in 1
            // minute(s)", and 7300 s gives "in 2 hour(s)". Exactly 0 s falls to the else branch
            // and yields an empty phrase.
            val text = when {
                remainingTime < 0L -> "in a few minutes"
                remainingTime in 1..3599 -> {
                    "in ${(remainingTime / 60).coerceAtLeast(1L)} minute(s)"
                }
                remainingTime >= 3600L -> {
                    "in ${remainingTime / 3600} hour(s)"
                }
                else -> ""
            }
            // The phrase fills the format argument of the maintenance_back_in string resource.
            binding.tvTitle.text = getString(StringIds.maintenance_back_in, text)
            binding.tvMessage.text = response.message ?: ""
        }
    }

}
