/*
 * Shows a bottom sheet with two map-setting toggles, for traffic and for 3D gestures, and a close
 * icon. When the view is created, both icon backgrounds are painted from the AppPreferences flags,
 * and only then are the click listeners attached. Each toggle reads its flag, stores the opposite
 * value, repaints its icon and passes the new value to AppEvents. onStart makes the sheet
 * non-draggable. All view access goes through the nullable binding, which exists only between
 * onCreateView and onDestroyView.
 */
package am.quanoza.main.presentation.main.neworder.mapdetails

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.events.AppEvents
import app.fragment.transition.dismissBottomSheetSafely
import app.resources.DrawableRes
import app.session3.AppPreferences
import app.ui.binding.FragmentMapDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MapDetailsBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Builds a new instance with an empty arguments bundle and shows it, using the class's
         * simple name as the tag. Inside apply, the two-argument show call resolves to
         * DialogFragment.show, not to this companion function. The instance is returned so the
         * caller can keep a reference to it.
         */
        fun show(fragmentManager: FragmentManager): MapDetailsBottomSheetFragment {
            return MapDetailsBottomSheetFragment().apply {
                arguments = bundleOf()
                show(fragmentManager, MapDetailsBottomSheetFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView, so any binding?. call made outside that
     * window does nothing.
     */
    private var binding: FragmentMapDetailsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMapDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // still live.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the behavior settings are applied again after the fragment
        // returns from the stopped state.
        applyExpandedBottomSheetBehavior()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Backgrounds are set before the listeners exist, so the icons match the stored flags
        // before the first click can toggle them.
        applyCurrentSettingState()
        configureListeners()
        // Fires on every view creation, so it fires again each time the view is recreated.
        Analytics.logEvent("open_feedback")
    }

    // Each listener ignores clicks that come within 600 ms of the previous handled one.
    private fun configureListeners() {
        binding?.run {
            // Each listener captures its own timestamp, so a traffic click never blocks a gesture
            // or close click. For example, clicks at 10,000, 10,400 and 10,600 ms are handled,
            // ignored (400 < 600) and handled.
            var lastTrafficClickTime = 0L
            trafficSettingsImageView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastTrafficClickTime >= 600L) {
                    lastTrafficClickTime = elapsedRealtime
                    val preferences = AppPreferences
                    // The preference is written before AppEvents is told, so anything reading the
                    // flag in response already sees the new value.
                    if (preferences.isTrafficEnabled) {
                        preferences.isTrafficEnabled = false
                        // Resource id 0 removes the background, which marks the toggle as off.
                        trafficSettingsImageView.setBackgroundResource(0)
                        AppEvents.showMapTraffic(false)
                    } else {
                        preferences.isTrafficEnabled = true
                        trafficSettingsImageView.setBackgroundResource(DrawableRes.activeBackground)
                        AppEvents.showMapTraffic(true)
                    }
                }
            }

            var lastGestureClickTime = 0L
            gestureSettingsImageView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastGestureClickTime >= 600L) {
                    lastGestureClickTime = elapsedRealtime
                    val preferences = AppPreferences
                    // Same toggle pattern as traffic, applied to the 3D gestures flag and event.
                    if (preferences.is3dGesturesEnabled) {
                        preferences.is3dGesturesEnabled = false
                        gestureSettingsImageView.setBackgroundResource(0)
                        AppEvents.set3dGesturesEnabled(false)
                    } else {
                        preferences.is3dGesturesEnabled = true
                        gestureSettingsImageView.setBackgroundResource(DrawableRes.activeBackground)
                        AppEvents.set3dGesturesEnabled(true)
                    }
                }
            }

            var lastCloseClickTime = 0L
            closeImageView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastCloseClickTime >= 600L) {
                    lastCloseClickTime = elapsedRealtime
                    dismissBottomSheetSafely()
                }
            }
        }
    }

    private fun applyCurrentSettingState() {
        binding?.run {
            val preferences = AppPreferences
            if (preferences.isTrafficEnabled) {
                trafficSettingsImageView.setBackgroundResource(DrawableRes.activeBackground)
            } else {
                trafficSettingsImageView.setBackgroundResource(0)
            }

            if (preferences.is3dGesturesEnabled) {
                gestureSettingsImageView.setBackgroundResource(DrawableRes.activeBackground)
            } else {
                gestureSettingsImageView.setBackgroundResource(0)
            }
        }
    }

    private fun applyExpandedBottomSheetBehavior() {
        // The local copy lets the is-check smart-cast the dialog to BottomSheetDialog; if it is
        // any other dialog type, nothing changes.
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                // With collapsing skipped and dragging off, the sheet can't be swiped into another
                // state; isCancelable still allows dismissal by back press or an outside tap.
                skipCollapsed = true
                isDraggable = false
            }
            isCancelable = true
        }
    }
}
