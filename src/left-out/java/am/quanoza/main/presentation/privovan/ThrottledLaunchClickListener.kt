package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.LongRef

/**
 * Click guard over a shared LongRef; a click starts a collector of the view model's events in
 * the view lifecycle scope unless one is still running.
 */
class ThrottledLaunchClickListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    private var collectJob: Job? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now

        // No view lifecycle owner means nothing is launched, but the click time is already
        // recorded.
        if (collectJob?.isActive != true) {
            collectJob = sheet.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                sheet.viewModel.events.collect(EventCollector(sheet))
            }
        }
    }
}
