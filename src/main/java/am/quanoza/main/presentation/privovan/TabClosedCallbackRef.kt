package am.quanoza.main.presentation.privovan

/**
 * Wraps the sheet's loadTips (its tab-closed reload) as a plain () -> Unit function value.
 */
internal class TabClosedCallbackRef(
    private val receiver: AddTipBottomSheet
) : Function0<Unit> {
    override fun invoke() {
        receiver.loadTips()
    }
}
