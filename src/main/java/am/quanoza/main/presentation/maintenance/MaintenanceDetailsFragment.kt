/*
 * Shows the maintenance screen in Compose inside a fragment, with state read from a Hilt-provided
 * view model scoped to this fragment. Each time the collected state changes, the description text
 * is rebuilt. A countdown in remainingSeconds takes priority, then a non-blank state message, then
 * the default string. The screen is disabled while the state reports loading. Retry goes back to
 * the view model with the view's context.
 */
package am.quanoza.main.presentation.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.AppTheme
import app.resources.DrawableRes
import app.resources.StyleIds
import dagger.hilt.android.AndroidEntryPoint
import maintenance2.MaintenanceScreen
import maintenance2.MaintenanceViewModel

@AndroidEntryPoint(Fragment::class)
class MaintenanceDetailsFragment : Hilt_MaintenanceDetailsFragment() {

    private val viewModel: MaintenanceViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view leaves the window, so it survives the fragment's view being detached
            // and reattached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // A null remainingSeconds means there is no countdown, so timerText stays null
                    // and the message falls through to the state message.
                    val timerText = when (val seconds = uiState.remainingSeconds) {
                        null -> null
                        else -> when {
                            seconds <= 0L -> stringResource(StyleIds.maintenance_default_message)
                            // Below five minutes the exact time is not shown. For example, 299
                            // seconds gives the under-five-minutes text, while 300 seconds goes on
                            // to formatDuration.
                            seconds < 5 * 60L -> stringResource(StyleIds.maintenance_under_five_minutes)
                            else -> {
                                val formatted = viewModel.formatDuration(seconds)
                                // If the view model cannot format the duration, the default
                                // message is used rather than a time string with an empty value.
                                if (formatted.isBlank()) {
                                    stringResource(StyleIds.maintenance_default_message)
                                } else {
                                    stringResource(
                                        StyleIds.maintenance_time_remaining,
                                        formatted
                                    )
                                }
                            }
                        }
                    }
                    // Timer text first, then a non-blank state message, then the default text.
                    val message = timerText ?: uiState.message?.takeUnless { it.isBlank() }
                        ?: stringResource(StyleIds.maintenance_default_message)

                    MaintenanceScreen(
                        iconId = DrawableRes.maintenance_icon,
                        descriptionText = message,
                        enabled = !uiState.isLoading,
                        onRetryClick = { viewModel.openMaintenanceInfo(context) }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance() = MaintenanceDetailsFragment()
    }
}
