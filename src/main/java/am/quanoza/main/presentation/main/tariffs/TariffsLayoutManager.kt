package am.quanoza.main.presentation.main.tariffs

import android.content.Context
import androidx.recyclerview.widget.q_2

/**
 * Layout manager built on the given context, with B always returning -1.
 */
class TariffsLayoutManager internal constructor(context: Context) : q_2(context) {
    override fun B(): Int {
        return -1
    }
}
