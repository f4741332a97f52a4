/*
 * Throttles clicks by interval ms against the shared LongRef. An accepted click starts
 * emitInitialStatus on the main dispatcher in the view lifecycle scope.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fragment.transition.getViewLifecycleOwnerOrNull
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

internal class DebouncedLaunchClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val sheet: AddTipBottomSheet
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime.element < interval) {
            return
        }
        // The time is stored before the owner check, so a click with no view owner still blocks
        // the next interval.
        lastClickTime.element = currentTime

        // A null view owner launches nothing, and the launched call is cancelled with the view
        // lifecycle.
        getViewLifecycleOwnerOrNull(sheet)?.lifecycleScope?.launch(
            context = Dispatchers.Main,
            block = { sheet.emitInitialStatus() }
        )
    }
}
