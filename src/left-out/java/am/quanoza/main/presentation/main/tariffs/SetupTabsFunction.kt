package am.quanoza.main.presentation.main.tariffs

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

// Reference to TariffsFragment.setupTabs, adapted for use as a suspend collector.
internal class SetupTabsFunction(obj: Any?) : AdaptedFunctionReference(
    2, obj, TariffsFragment::class.java, "setupTabs", "setupTabs(Ljava/util/List;)V", 4
), Function2<List<*>, Continuation<Unit>, Any?> {

    override fun invoke(list: List<*>, continuation: Continuation<Unit>): Any? {
        // The list is passed on untyped. The receiver must be a TariffsFragment or the cast
        // throws.
        return TariffsFragment.setupTabs(receiver as TariffsFragment, list, continuation)
    }
}
