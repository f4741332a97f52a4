package am.quanoza.main.presentation.privovan

/**
 * Behaves like TabClosedCallbackRef: every invocation calls the sheet's loadTips.
 */
internal class TabClosedCallbackRef2(
    private val receiver: AddTipBottomSheet
) : Function0<Unit> {
    override fun invoke() {
        receiver.loadTips()
    }
}
