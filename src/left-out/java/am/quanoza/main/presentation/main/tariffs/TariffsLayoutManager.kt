package am.quanoza.main.presentation.main.tariffs

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Layout manager built on the given context, with B always returning -1.
 */
class TariffsLayoutManager internal constructor(context: Context) : LinearSmoothScroller(context) {
    override fun B(): Int {
        return -1
    }
}
