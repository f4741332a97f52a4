/*
 * Shows a paged notification list, with an empty-state illustration and a notice when system
 * notifications are turned off. onViewCreated creates the adapter, registers a settings launcher,
 * starts collecting the view model's notification flow and sets throttled click handlers. Every
 * page update and every return from system settings recomputes the empty and permission views. An
 * item's options action marks it read and opens a delete sheet whose callback removes the row
 * locally. Leaving through system back or the back icon first posts whether notifications are
 * enabled as a fragment result, then pops the back stack.
 */
package am.quanoza.main.presentation.notification

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentNotificationBinding
import am.quanoza.main.shared.base.BaseFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.fadeOut
import app.fragment.transition.fadeIn
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.notifications.NotificationModel
import app.notifications.NotificationStatus
import app.notifications2.NotificationViewModel
import app.resources.DefaultDrawableResources
import app.resources.StyleIds
import analytics.Analytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class NotificationFragment :
    Hilt_NotificationFragment<FragmentNotificationBinding>(FragmentNotificationBinding::inflate),
    NotificationAdapter.ItemOptionsListener {

    private val viewModel by viewModels<NotificationViewModel>()

    private fun getViewModelInstance() = viewModel

    /**
     * Created in setupRecyclerView and cleared in onDestroyView, so it only exists while a view
     * exists; every use goes through a safe call and does nothing when it is null.
     */
    private var adapter: NotificationAdapter? = null

    /**
     * Assigned in registerSettingsLauncher during onViewCreated; calling openNotificationSettings
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationSettingsLauncher: ActivityResultLauncher<Intent>

    override fun onDestroyView() {
        // The RecyclerView is detached from the adapter before the field is cleared, so neither
        // keeps the other alive once the view is gone.
        binding?.notificationsRecyclerView?.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressedCallback {
            publishNotificationState()
            parentFragmentManager.popBackStack()
        }

        // setupRecyclerView has to run before observeNotifications, because an emission that
        // arrives while adapter is still null is dropped by the safe call.
        binding?.setupRecyclerView()
        registerSettingsLauncher()
        observeNotifications()
        binding?.setupClickListeners()
        Analytics.logEvent("open_notifications")
    }

    override fun onOptionsClick(model: NotificationModel, position: Int) {
        markNotificationRead(model)
        val sheet = ActionBottomSheetFragment.show(
            parentFragmentManager,
            deleteButton = ActionBottomSheetFragment.ActionButton.DeleteButton(
                textRes = StyleIds.deleteButton,
                iconRes = DefaultDrawableResources.deleteIcon,
            )
        )
        sheet.deleteAction = {
            getViewModelInstance().deleteNotifications(
                setOf(model.id.toString())
            ) {
                // The row is removed locally instead of reloading. Items are filtered by equality,
                // so every item equal to model goes. The new list is static until getNotifications
                // emits again. It runs in this screen's view scope: the sheet is gone by now.
                val owner = viewLifecycleOwnerOrNull() ?: return@deleteNotifications
                owner.lifecycleScope.launch {
                    val list = adapter?.snapshot()
                        ?.items
                        ?.filter { it != model } ?: emptyList()
                    // submitData replaces the paged source with a fixed list, so from here on the
                    // adapter no longer loads further pages until the flow emits again.
                    adapter?.submitData(owner.lifecycle, PagingData.from(list))
                }
            }
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // The host activity's package name tells the system which app's notification page to open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
        notificationSettingsLauncher.launch(intent)
    }

    private fun markNotificationRead(model: NotificationModel) {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            getViewModelInstance().markAsRead(setOf(model.id.toString()))
        }
    }

    private fun publishNotificationState() {
        // The enabled state is read at the moment of leaving, so it reflects any change the user
        // made in system settings.
        val isEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        setFragmentResult(
            "NOTIFICATION_STATE_KEY",
            Bundle().apply { putBoolean("IS_NOTIFICATIONS_ENABLED", isEnabled) },
        )
    }

    private fun registerSettingsLauncher() {
        // The activity result itself is ignored; returning from settings only triggers a refresh,
        // because the user may have changed the notification setting there.
        notificationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            binding?.updateEmptyAndPermissionViews()
        }
    }

    private fun FragmentNotificationBinding.updateEmptyAndPermissionViews() {
        // If adapter is null, null == 0 is false, so the screen is treated as not empty.
        val isEmpty = adapter?.itemCount == 0
        val isPermissionGranted = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        readAllNotificationsTextView.isVisible = !isEmpty
        notificationsRecyclerView.isVisible = !isEmpty

        if (isEmpty) {
            illustrationImageView.fadeIn(400L)
            noNotificationsTextView.fadeIn(400L)
        } else {
            illustrationImageView.fadeOut(400L)
            noNotificationsTextView.fadeOut(400L)
        }

        // The permission views depend only on the system setting, not on whether the list is
        // empty, so both notices can show at the same time.
        noPermissionView.isVisible = !isPermissionGranted
        noPermissionImageView.isVisible = !isPermissionGranted
        noPermissionInfoTextView.isVisible = !isPermissionGranted
        goToSettingsTextView.isVisible = !isPermissionGranted
    }

    private fun observeNotifications() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // collectLatest cancels a pending submitData when a newer PagingData arrives, so only
            // the latest one stays bound to the adapter.
            getViewModelInstance().getNotifications().collectLatest {
                // The lifecycle is looked up again on each emission, and the emission is skipped
                // if it yields null.
                viewLifecycleOwnerOrNull()?.lifecycle?.let { lifecycle ->
                    adapter?.submitData(lifecycle, it)
                }
            }
        }
    }

    private fun FragmentNotificationBinding.setupClickListeners() {
        // Mark all notifications as read on tap
        // Throttle the action to prevent spamming
        var lastClickReadAll = 0L
        readAllNotificationsTextView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickReadAll < 600) return@setOnClickListener
            lastClickReadAll = now
            // In the callback, loaded items are changed in place to READ, and notifyItemChanged is
            // called only for rows whose status actually changed, so the list is not reloaded.
            getViewModelInstance().fetchNotifications(true) {
                adapter?.snapshot()?.items?.let {
                    for (i in it.indices) {
                        it[i].let { item ->
                            if (item.status != NotificationStatus.READ) {
                                item.status = NotificationStatus.READ
                                adapter?.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }

        var lastClickBack = 0L
        backImageView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickBack < 600) return@setOnClickListener
            lastClickBack = now
            // Does the same as the system back callback, so both ways out publish the result.
            publishNotificationState()
            parentFragmentManager.popBackStack()
        }

        var lastClickSettings = 0L
        goToSettingsTextView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickSettings < 600) return@setOnClickListener
            lastClickSettings = now
            openNotificationSettings()
        }
    }

    private fun FragmentNotificationBinding.setupRecyclerView() {
        // The adapter receives this fragment as its options listener, along with the view model's
        // notificationIdsState.
        adapter = NotificationAdapter(
            this@NotificationFragment,
            getViewModelInstance().notificationIdsState,
        )
        notificationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        notificationsRecyclerView.adapter = adapter
        // Runs after each page update, including the local delete in the sheet's callback, so the
        // empty-state views follow the current item count.
        adapter?.addOnPagesUpdatedListener {
            binding?.updateEmptyAndPermissionViews()
        }
    }

    companion object
}
