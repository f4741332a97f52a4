/*
 * Shared JSON configuration and HTTP file helpers for network code. The Json instance is built
 * once, and getJson hands out that same instance. Multipart image parts are made from a file path
 * string, and response bodies are streamed to disk in the app-specific external Downloads
 * directory.
 */
package app.fragment.transition

import am.quanoza.main.presentation.GGApp
import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

/**
 * Built once when the file's top-level properties initialize, with configureJson applying its
 * settings.
 */
private val json = Json(
    builderAction = ::configureJson
)

fun getJson() = json

/**
 * The receiver is a file path, and the part's filename is the last path segment.
 */
fun String.createImagePart(name: String): MultipartBody.Part {
    val file = File(this)
    return MultipartBody.Part.createFormData(
        name,
        file.name,
        file.asRequestBody("image/*".toMediaTypeOrNull())
    )
}

private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
}

fun ResponseBody.saveToDownloads(
    fileName: String,
    context: Context = GGApp.getInstance()
): File? = try {
    // The target is the app-specific external Downloads directory plus fileName, and an existing
    // file there is overwritten.
    val downloadsDir = File(
        "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}$fileName"
    )
    val totalSize = contentLength()

    byteStream().use { inputStream ->
        downloadsDir.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream, 4096)
            outputStream.flush()
        }
    }

    downloadsDir
} catch (e: IOException) {
    null
}
