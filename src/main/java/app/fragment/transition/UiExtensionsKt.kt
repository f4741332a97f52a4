/*
 * General Android UI helpers for fragments and activities: toasts, opening URLs, dp/px/sp
 * conversion, a short haptic tick, hiding the keyboard, guarded dialog dismissal, back-press
 * callbacks, text sharing and snackbars pinned to the top. Most helpers take nullable receivers
 * and quietly do nothing when the fragment, activity or context is missing. openUrl prefers a
 * custom tab when a Custom Tabs service resolves and otherwise shows an in-app web view fragment.
 * The listener that openCustomTab installs stays until closeCustomTab clears it. The Fragment and
 * bottom-sheet snackbar variants all delegate to the Activity versions.
 */
package app.fragment.transition

import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.shared.utils.WebViewFragment
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.util.CustomTabsLauncher
import app.ui.util.ScreenMetrics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Returns null without showing anything when the fragment or its context is null. Otherwise
 * returns the toast's coroutine job.
 */
fun launchToastFromFragment(fragment: Fragment?, message: Any?, duration: Int): Job? {
    return fragment?.context?.toLaunchToast(message, duration)
}

/**
 * The toast is built inside a coroutine launched from getMainImmediateScope. message goes through
 * toString, so a null message shows the text "null".
 */
fun Context?.toLaunchToast(message: Any?, duration: Int = Toast.LENGTH_SHORT) = getMainImmediateScope().launch {
    this@toLaunchToast?.let { context ->
        Toast.makeText(context, message.toString(), duration).show()
    }
}

/**
 * Works only when the receiver is a MainActivity with a non-null customTabsLauncher. Each call
 * replaces the previous listener, so only the latest onClose runs when the launcher reports an
 * event.
 */
fun Activity.openCustomTab(url: String, onClose: (() -> Unit)? = null) {
    (this as? MainActivity)?.customTabsLauncher?.apply {
        listener = object : CustomTabsLauncher.CustomTabsListener {
            override fun onEvent() {
                onClose?.invoke()
            }
        }
        // This cast cannot fail here, because the safe cast above already succeeded for this block
        // to run.
        launchUrl(url, (this@openCustomTab as MainActivity).resultLauncher)
    }
}

/**
 * The result truncates rather than rounds: 100 px at density 2.625 gives 38.09, which becomes 38.
 */
fun Int.pxToDp(context: Context): Int = (this / context.resources.displayMetrics.density).toInt()

fun Float.dpToPxFloat(context: Context): Float = this * context.resources.displayMetrics.density

/**
 * The result truncates: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
 */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/**
 * scaledDensity includes the user's font-size setting, so the same sp value grows with larger
 * system text.
 */
fun Float.spToPx(context: Context): Float = this * context.resources.displayMetrics.scaledDensity

fun View?.vibrate() = this?.context?.let { vibrateDevice(it) }

/**
 * On API 31+ the vibrator comes from VibratorManager, and older releases use the legacy service.
 * On API 29+ the effect is a predefined tick when amplitude control is supported, otherwise a 20
 * ms waveform that does not repeat (-1). Before API 29 it is a 2 ms one-shot at default amplitude.
 */
fun vibrateDevice(context: Context) {
    val vibrator: Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibrator = vibratorManager.defaultVibrator
    } else {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    val effect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (vibrator.hasAmplitudeControl()) {
            VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
        } else {
            VibrationEffect.createWaveform(longArrayOf(0, 20), -1)
        }
    } else {
        VibrationEffect.createOneShot(2, -1)
    }

    // Any running vibration is cancelled first, so rapid repeated calls do not stack up.
    vibrator.cancel()
    vibrator.vibrate(effect)
}

/**
 * Returns null while the fragment is not attached to a context.
 */
fun Fragment.getFragmentDrawable(resId: Int) = this.context?.let { ContextCompat.getDrawable(it, resId) }

fun ViewBinding.getBindingDrawable(resId: Int) = ContextCompat.getDrawable(this.root.context, resId)

/**
 * XOR folds the 128-bit UUID into 64 bits, and toInt keeps only the low 32 bits. The result is
 * random but can collide.
 */
fun randomId(): Int {
    val uuid = UUID.randomUUID()
    return (uuid.mostSignificantBits xor uuid.leastSignificantBits).toInt()
}

/**
 * Returns true only when a focused view existed and its token was used. Without focus it still
 * asks to hide the keyboard through the decor view's application window token, but returns false.
 */
fun Activity.hideKeyboard(): Boolean {
    var result = false
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let { inputMethodManager ->
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            result = true
        } else {
            inputMethodManager.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
        }
    }
    return result
}

/**
 * Works the same way as the Activity version but goes through the host activity. Returns false
 * when the fragment is detached.
 */
fun Fragment.hideKeyboard(): Boolean {
    var result = false
    activity?.let { activity ->
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let { inputMethodManager ->
            if (activity.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
                result = true
            } else {
                inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.applicationWindowToken, 0)
            }
        }
    }
    return result
}

/**
 * Returns true when at least one installed service answers the Custom Tabs service action.
 */
fun Context.isCustomTabsSupported(): Boolean {
    val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
    val resolvedActivityList = packageManager.queryIntentServices(serviceIntent, 0)
    return resolvedActivityList.isNotEmpty()
}

/**
 * Nothing happens when the fragment or its activity is null. The fallback puts a WebViewFragment
 * in place through replaceFragmentWhenResumed.
 */
fun Fragment?.openUrl(url: String) {
    this?.activity?.let { activity ->
        if (activity.isCustomTabsSupported()) {
            activity.openCustomTab(url)
        } else {
            val webViewFragment: Fragment = WebViewFragment.newInstance(url)
            this.replaceFragmentWhenResumed(fragment = webViewFragment)
        }
    }
}

/**
 * Clearing the listener stops the onClose passed to openCustomTab from firing later.
 */
fun Activity.closeCustomTab() {
    (this as? MainActivity)?.customTabsLauncher?.listener = null
}

/**
 * Dismisses only when the dialog exists and is showing, the fragment is added, and the activity is
 * not destroyed. Any throwable from dismiss is swallowed.
 */
fun DialogFragment.dismissSafely() {
    dialog?.let { dialog ->
        if (dialog.isShowing && isAdded) {
            if (activity?.isDestroyed == true) return
            try {
                dismiss()
            } catch (_: Throwable) { }
        }
    }
}

/**
 * Unlike dismissSafely, this does not check whether the dialog is showing; it only checks that the
 * fragment is added and the activity is alive.
 */
fun BottomSheetDialogFragment.dismissBottomSheetSafely() {
    if (isAdded) {
        if (activity?.isDestroyed == true) return
        try {
            dismiss()
        } catch (_: Throwable) { }
    }
}

/**
 * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed. Call
 * this only while the fragment has a view, because viewLifecycleOwner throws otherwise. With
 * isOneTimeUse true, it removes itself after the first back press it handles.
 */
fun Fragment.addBackPressedCallback(
    isOneTimeUse: Boolean = true,
    onBackPressed: () -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
            if (isOneTimeUse) {
                remove()
            }
        }
    }
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    return callback
}

fun Fragment?.shareText(textToShare: String) = this?.context?.let { context -> context.shareText(textToShare) }

fun Context.shareText(textToShare: String) {
    try {
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }
        // The chooser has an empty title. FLAG_ACTIVITY_NEW_TASK lets this start from a
        // non-activity context.
        val chooserIntent = Intent.createChooser(shareIntent, "")
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(chooserIntent)
    } catch (e: Exception) {
        // Reached when starting the chooser throws, for example when no activity can handle it.
        toLaunchToast("No app found to share text")
    }
}

fun Activity?.showSnackbar(
    view: View,
    message: String,
    duration: Int,
    anchorView: View?,
) {
    // The activity is only checked for null; the snackbar attaches to view.
    this?.let { _ ->
        val snackBar = Snackbar.make(view, message, duration)
        val snackbarView = snackBar.view
        // The snackbar's layout params are replaced by FrameLayout params of the same size so it
        // can sit top-centre.
        val params = FrameLayout.LayoutParams(snackbarView.layoutParams.width, snackbarView.layoutParams.height)
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        snackbarView.layoutParams = params
        snackbarView.background = ContextCompat.getDrawable(snackbarView.context, DrawableRes.snackbarBackground)
        snackbarView.setBackgroundTint(ColorRes.snackbarTint)
        // With an anchor set, the snackbar is positioned relative to that view.
        anchorView?.let { snackBar.setAnchorView(anchorView) }
        snackBar.animationMode = Snackbar.ANIMATION_MODE_FADE
        snackBar.show()
    }
}

fun Fragment?.showSnackbar(
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    anchorView: View? = null,
) {
    this?.activity?.showSnackbar(view, message, duration, anchorView)
}

fun Activity?.showStyledSnackbar(
    rootView: View,
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    isSuccess: Boolean = true,
    iconRes: Int? = null,
    isDark: Boolean = false
) {
    // The snackbar is created with empty text because its content is swapped for the inflated
    // custom layout below.
    this?.let { activity ->
        val snackBar = Snackbar.make(rootView, "", duration)

        val customView = activity.layoutInflater.inflate(LayoutIds.snackbarCustom, null)

        val card = ViewCompat.requireViewById<CardView>(customView, ResourceIds.snackbarCard)
        val icon = ViewCompat.requireViewById<ImageView>(customView, ResourceIds.snackbarIcon)
        val textView = ViewCompat.requireViewById<TextView>(customView, ResourceIds.snackbarMessage)

        // An explicit iconRes takes priority over the success or error icon chosen by isSuccess.
        val finalIconRes = iconRes ?: if (isSuccess) DrawableRes.successIcon else DrawableRes.errorIcon
        icon.setImageResource(finalIconRes)
        textView.text = message

        val snackbarView = snackBar.view

        // Dark mode uses light text on a dark card, and the default uses dark text on a light
        // card.
        if (isDark) {
            textView.setTextColor(activity.getThemeColor(ColorRes.colorLight))
            card.setBackgroundTint(ColorRes.colorDark)
        } else {
            textView.setTextColor(activity.getThemeColor(ColorRes.colorDark))
            card.setBackgroundTint(ColorRes.colorLight)
        }

        // This requires the snackbar view's params to be FrameLayout.LayoutParams. The top margin
        // is 1.9 × the status bar height, so a 24 px bar gives 45.6, which truncates to 45 px.
        val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP
        layoutParams.setMargins(
            16.dpToPx(activity),
            (ScreenMetrics.statusBarHeight * 1.9).toInt(),
            16.dpToPx(activity),
            0
        )
        snackbarView.layoutParams = layoutParams

        // The snackbar background is made transparent so only the rounded card shows.
        snackbarView.setBackgroundColor(Color.TRANSPARENT)
        (snackbarView as ViewGroup).apply {
            removeAllViews()
            addView(customView)
        }

        snackBar.animationMode = Snackbar.ANIMATION_MODE_FADE
        snackBar.show()
    }
}

fun Fragment?.showStyledSnackbar(
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    isSuccess: Boolean = true,
    isDark: Boolean = false
) {
    // No iconRes is passed, so the icon always depends on isSuccess.
    this?.activity?.showStyledSnackbar(view, message, duration, isSuccess, isDark = isDark)
}

fun BottomSheetDialogFragment?.showStyledSnackbar(
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    isSuccess: Boolean = true,
    isDark: Boolean = false
) {
    // The dialog window's content view is used as the root so the snackbar appears inside the
    // bottom sheet's window. Nothing happens if the activity, dialog or window is missing.
    this?.activity?.let { activity ->
        this.dialog?.window?.findViewById<View>(android.R.id.content)?.let { rootView ->
            activity.showStyledSnackbar(rootView, message, duration, isSuccess, isDark = isDark)
        }
    }
}
