package am.quanoza.main.presentation.main.tariffs

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

// Reference to TariffsFragment.setRequestButtonState, adapted for use as a suspend collector.
internal class NavigationHandler(obj: Any?) : AdaptedFunctionReference(
    2, obj, TariffsFragment::class.java, "setRequestButtonState",
    "setRequestButtonState(Lam/quanoza/main/presentation/main/tariffs/RequestButtonState;)V", 4
), Function2<RequestButtonState, Continuation<Unit>, Any?> {

    override fun invoke(requestButtonState: RequestButtonState, continuation: Continuation<Unit>): Any? {
        // Casts the bound receiver back to TariffsFragment, so this must be built with a
        // TariffsFragment instance or the cast throws.
        return TariffsFragment.setRequestButtonState(receiver as TariffsFragment, requestButtonState, continuation)
    }
}
