/*
 * Lets a fragment get one image from the gallery or the camera, then shrinks or enlarges it so its
 * longer side is 1024 pixels and writes it as a JPEG into a private app directory under the given
 * file name. The path and scaled size are then passed to the callback. All three result launchers
 * are registered while the object is built, so it must be constructed while the fragment can still
 * register them (before it is started). Camera flow order: requestCameraPermission, then the
 * permission result, then buildCameraIntent (which sets photoPath), then the camera result, which
 * reads photoPath back.
 */
package app.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fragment.transition.loadBitmap
import app.fragment.transition.rotateByExif
import app.resources.StyleIds
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Context and UI:
 * - Uses the fragment's hosting activity as context for launching the gallery picker or the camera,
 *   creating files, asking for the camera permission and scaling the picked image, whose path and
 *   size are then passed to the callback.
 */

class ImagePicker(
    private val fragment: Fragment,
    private val fileName: String,
    private val useFrontCamera: Boolean,
    private val callback: (String, Int, Int) -> Unit
) {
    // Dependencies:
    private val activity: FragmentActivity = fragment.requireActivity()
    /**
     * The permission callback uses cameraLauncher, which is declared further down; this works
     * because the callback only runs after construction has finished.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerPermissionLauncher()
    /**
     * Shared between createTempImageFile, which sets it before the camera starts, and the camera
     * result, which decodes the photo from it; it stays empty until a temp file has been created.
     */
    private var photoPath: String = ""
    private val pickLauncher: ActivityResultLauncher<Intent> = registerPickLauncher()
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerCameraLauncher()

    // Functions:
    private fun createTempImageFile(): File? {
        val tempDir = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/temp_images")
        if (!tempDir.exists()) tempDir.mkdirs()
        // createTempFile adds a unique part between the prefix and suffix, so repeated captures
        // never reuse a name.
        val imageFile: File? = try {
            File.createTempFile(
                "pic",   // file prefix
                ".jpg",  // file extension
                tempDir  // directory
            )
        } catch (e: IOException) {
            null // File creation failed
        }
        // A null file here makes buildCameraIntent leave out EXTRA_OUTPUT.
        if (imageFile == null) return null
        // The empty placeholder is deleted and only its unique path is kept; the camera app writes
        // the photo to that path through the content URI.
        if (imageFile.exists()) {
            imageFile.delete()
        }
        photoPath = imageFile.absolutePath
        return imageFile
    }

    private fun saveScaledBitmap(bitmap: Bitmap) {
        val directory = activity.getDir("ggDir", Context.MODE_PRIVATE)
        // The same fileName is used every time, so each new pick overwrites the previous output.
        val file = File(directory, fileName)
        try {
            // createNewFile returns false when the file already exists; that is fine because
            // FileOutputStream truncates it below.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        
        val maxSize = 1024 //max allowed size of the image
        val height = bitmap.height
        val width = bitmap.width
        val newHeight: Int
        val newWidth: Int
        
        // The longer side becomes 1024 and the other keeps the aspect ratio, truncated to Int:
        // 3000x4000 (w x h) gives 1024/(4000/3000) = 768, so 768x1024; 4000x3000 gives 1024x768; a
        // square gives 1024x1024. Smaller images are scaled up the same way.
        if (height > width) {
            newHeight = maxSize
            newWidth = (newHeight / (bitmap.height.toFloat() / bitmap.width)).toInt()
        } else if (bitmap.height < bitmap.width){
            newWidth = maxSize
            newHeight = (maxSize / (bitmap.width.toFloat() / bitmap.height)).toInt()
        } else {
            newHeight = maxSize
            newWidth = maxSize
        }
        
        val bmpStream = ByteArrayOutputStream()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        // Quality 100 is the JPEG maximum, so the only size cut comes from the rescale.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bmpStream)
        val image = bmpStream.toByteArray()
        try {
            // use closes the stream even when write or flush throws; the catches below then return
            // without calling the callback.
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(image)
                fileOutputStream.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        
        // Runs only when the write succeeded. It reports the
        // scaled width and height, not the original size.
        callback(file.absolutePath, newWidth, newHeight)
    }

    private fun buildCameraIntent(): Intent {
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        // The URI comes from the FileProvider whose authority is the package name plus
        // ".fileprovider"; that provider must be declared with a path that covers the temp_images
        // directory.
        createTempImageFile()?.also {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    it
                )
            )
        }
        intent.putExtra("android.intent.extra.quickCapture", true)

        // These are front-camera hints written under several keys. CAMERA_FACING is written twice,
        // and because an Intent keeps one value per key, the later 1 replaces the 0.
        if (useFrontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
            intent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("camerafacing", "front")
            intent.putExtra("previous_mode", "front")
            intent.putExtra("default_camera", "1")
            intent.putExtra(
                "default_mode",
                "com.huawei.camera2.mode.photo.PhotoMode"
            )
        }
        
        return intent
    }

    // Activity Launchers:
    private fun registerPermissionLauncher(): ActivityResultLauncher<String> {
        // The camera is only launched from here, after the user grants the permission; a refusal
        // shows the dialog that leads to the app settings.
        return fragment.registerForActivityResult(RequestPermission()) { granted ->
            if (granted) {
                val cameraIntent = buildCameraIntent()
                cameraLauncher.launch(cameraIntent)
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    private fun registerPickLauncher(): ActivityResultLauncher<Intent> {
        // Any result code other than RESULT_OK, such as a cancel, is ignored without calling the
        // callback.
        return fragment.registerForActivityResult(StartActivityForResult()) { result ->
            when(result.resultCode){
                Activity.RESULT_OK -> {
                    val data = result.data
                    // A single selection arrives in data; otherwise only the first item of
                    // clipData is used.
                    if (data?.data != null) {
                        data.data?.let { uri ->
                            val bitmap = uri.loadBitmap(activity)
                            bitmap?.let { saveScaledBitmap(it) }
                        }
                    } else {
                        data?.clipData?.let{ clipData ->
                            clipData.getItemAt(0)?.uri?.let {
                                val bitmap = it.loadBitmap(activity)
                                bitmap?.let { saveScaledBitmap(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun registerCameraLauncher(): ActivityResultLauncher<Intent> {
        return fragment.registerForActivityResult(StartActivityForResult()) { result ->
            when(result.resultCode){
                Activity.RESULT_OK -> {
                    // A missing or unreadable photo at photoPath (for example when the camera
                    // wrote nothing) ends here silently.
                    val reader = try {
                        ExifInterface(photoPath)
                    } catch (e: IOException) {
                        return@registerForActivityResult
                    }
                    // Orientation defaults to 0 when the tag is absent; the flag is passed to
                    // rotateByExif before scaling, so the saved size reflects the rotated bitmap.
                    val flag = reader.getAttributeInt("Orientation", 0)
                    val bitmap = BitmapFactory.decodeFile(photoPath) ?: return@registerForActivityResult
                    saveScaledBitmap(bitmap.rotateByExif(flag))
                }
            }
        }
    }

    // Permission Dialogs:
    private fun showPermissionDeniedDialog() {
        // The dialog has only a positive button, so the user dismisses it by tapping outside or
        // pressing back.
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(activity.getString(StyleIds.permissionDeniedTitle))
            setMessage(activity.getString(StyleIds.permissionDeniedMessage))
            setPositiveButton(activity.getString(StyleIds.openSettingsButton)) { _, _ -> openAppSettings() }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            // A "package" URI with this app's package name makes the settings screen open on this
            // app's details page.
            it.data = Uri.fromParts("package", activity.packageName, null)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(it)
        }
    }

    fun launchImagePicker() {
        val pickIntent: Intent
        if (PickVisualMedia.isPhotoPickerAvailable(activity)) {
            val photoPicker = PickVisualMedia()
            val pickerOptions = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
            pickIntent = photoPicker.createIntent(activity, pickerOptions)
        } else {
            pickIntent = Intent().also {
                it.type = "image/*"
                it.action = Intent.ACTION_PICK
            }
        }

        pickLauncher.launch(pickIntent)
    }

    fun requestCameraPermission() {
        // The camera is not opened directly; the permission result decides between launching it
        // and showing the denied dialog.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
