/*
 * Shows the main navigation menu: a profile header, a grid of menu tiles, a notification bell with
 * an alert icon, and a partner button. When the view is created, the profile is bound from
 * AppPreferences, the menu is built from a snapshot of the shared MainViewModel.updateState, and
 * two collectors start. Later updateState emissions flip the isError flags of existing tiles in
 * place, while every IntercomManager.scope emission rebuilds the whole list. The alert icon
 * combines the system notification setting with updateState.notification and is refreshed on
 * start, on every menu build, and when a fragment result arrives. Taps open destination screens
 * through replaceFragmentWhenResumed, and back or close goes to showNewOrderOrHome.
 */
package am.quanoza.main.presentation.navigation

import app.ui.binding.FragmentNavigationBinding
import am.quanoza.main.presentation.about.AboutFragment
import am.quanoza.main.presentation.favorite.FavoriteAddressesFragment
import am.quanoza.main.presentation.notification.NotificationFragment
import am.quanoza.main.presentation.orderhistory.fragments.OrdersHistoryFragment
import am.quanoza.main.presentation.payment.PaymentsFragment
import am.quanoza.main.presentation.promo.PromoCodesFragment
import am.quanoza.main.presentation.settings.SettingsFragment
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment
import am.quanoza.main.shared.utils.WebViewFragment
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.fragment.transition.TransitionType
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.isCustomTabsSupported
import app.fragment.transition.loadImageOrPlaceholder
import app.fragment.transition.openCustomTab
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.setTextColorRes
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menu.MenuErrorItemStateModel
import menuitem.MenuItemType
import app.ordertracking.MainViewModel
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.session3.AppPreferences
import app.session3.IntercomManager

/**
 * Implements the adapter's click listener so that menuAdapter, which is built with this instance,
 * can route tile taps back to onItemClick.
 */
@AndroidEntryPoint(BaseFragment::class)
class NavigationFragment :
    Hilt_NavigationFragment<FragmentNavigationBinding>(FragmentNavigationBinding::inflate),
    NavigationMenuAdapter.OnItemClickListener {

    companion object {
        /**
         * Sets an empty Bundle, so arguments is non-null even though no keys are stored.
         */
        fun newInstance(): NavigationFragment {
            return NavigationFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Scoped to the activity, so updateState is the same instance that other fragments of that
     * activity see.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Created once per fragment, so it outlives each view; onDestroyView detaches it for that
     * reason.
     */
    private val menuAdapter = NavigationMenuAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A system back press behaves exactly like the close button.
        addBackPressedCallback {
            closeScreen()
        }

        bindProfile()
        setupMenuList()
        // The list is built before observeMenuState starts, so the first collected state already
        // finds a populated currentList to update.
        buildMenu()

        observeMenuState()

        registerNotificationListener()

        observeNotificationBadge()

        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the system setting each time the fragment becomes visible, so a change made in
        // system settings while away shows on return.
        updateNotificationAlert(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }


    override fun onDestroyView() {
        // Detaching before super lets the RecyclerView unregister from the fragment-held adapter,
        // so the adapter does not keep the destroyed view tree alive.
        binding?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onItemClick(item: NavigationMenuAdapterModel) {
        // HELP_SUPPORT opens Intercom rather than a fragment, and HISTORY passes no reenterType.
        // EMPTY and any other type fall to else and do nothing.
        when (item.type) {

            MenuItemType.HISTORY -> {
                replaceFragmentWhenResumed(
                    OrdersHistoryFragment.newInstance(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE
                )
            }

            MenuItemType.PAYMENTS -> {
                replaceFragmentWhenResumed(
                    PaymentsFragment(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE,
                    reenterType = TransitionType.ELEVATION_SCALE
                )
            }

            MenuItemType.FAVOURITE -> {
                replaceFragmentWhenResumed(
                    FavoriteAddressesFragment(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE,
                    reenterType = TransitionType.ELEVATION_SCALE
                )
            }

            MenuItemType.DISCOUNT -> {
                replaceFragmentWhenResumed(
                    PromoCodesFragment(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE,
                    reenterType = TransitionType.ELEVATION_SCALE
                )
            }

            MenuItemType.SETTINGS -> {
                replaceFragmentWhenResumed(
                    SettingsFragment(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE,
                    reenterType = TransitionType.ELEVATION_SCALE
                )
            }

            MenuItemType.HELP_SUPPORT -> {
                openHelpAndSupport()
            }

            MenuItemType.ABOUT -> {
                replaceFragmentWhenResumed(
                    AboutFragment.newInstance(),
                    defaultTransactionType = TransitionType.ELEVATION_SCALE,
                    reenterType = TransitionType.ELEVATION_SCALE
                )
            }

            else -> Unit
        }
    }

    private fun closeScreen() {
        showNewOrderOrHome()
    }

    private fun bindClickListeners() {
        binding?.apply {
            profilePictureImageView.setOnDebouncedClickListener {
                openEditProfile()
            }

            userNameTextView.setOnDebouncedClickListener {
                openEditProfile()
            }

            userPhoneNumberTextview.setOnDebouncedClickListener {
                openEditProfile()
            }

            closeButton.setOnDebouncedClickListener {
                closeScreen()
            }

            notificationImageView.setOnDebouncedClickListener {
                openNotifications()
            }

            notificationAlertImageView.setOnDebouncedClickListener {
                openNotifications()
            }

            becomePartnerButton.setOnDebouncedClickListener {
                // Uses a Custom Tab when the activity supports one and otherwise falls back to the
                // in-app WebViewFragment with the same address. The analytics event is logged in
                // both cases.
                if (activity?.isCustomTabsSupported() == true) {
                    activity?.openCustomTab("https://www.partners.example/drivers")
                } else {
                    replaceFragmentWhenResumed(WebViewFragment.newInstance("https://www.partners.example/drivers"))
                }
                Analytics.logEvent("become_partner_click")
            }
        }
    }

    private fun openEditProfile() {
        // The close callback is set on the new instance before it is shown, so the header is
        // rebound with any edited name, phone or avatar when that screen closes.
        replaceFragmentWhenResumed(
            EditUserInfoFragment().apply {
                setOnCloseCallback {
                    bindProfile()
                }
            }
        )
    }

    private fun openNotifications() {
        // Uses the same slide transition for enter, return and reenter.
        replaceFragmentWhenResumed(
            NotificationFragment(),
            defaultTransactionType = TransitionType.SLIDE_FROM_RIGHT_CLOSE_FROM_LEFT,
            returnType = TransitionType.SLIDE_FROM_RIGHT_CLOSE_FROM_LEFT,
            reenterType = TransitionType.SLIDE_FROM_RIGHT_CLOSE_FROM_LEFT
        )
    }

    private fun openHelpAndSupport() {
        // Runs only while a view lifecycle exists. Without one, neither the Intercom login nor the
        // analytics event happens.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.let { scope ->
            IntercomManager.login(scope = scope)
            Analytics.logEvent(
                "open_help_and_support",
                "screen_type" to Analytics.Screen.MENU.title
            )
        }
    }

    private fun bindProfile() {
        binding?.apply {
            profilePictureImageView.loadImageOrPlaceholder(AppPreferences.userInfo.avatarUrl)

            val userInfo = AppPreferences.userInfo
            // Missing parts become empty strings and the joined text is trimmed. For example,
            // "Ann" with a null last name gives "Ann " and then "Ann", while two nulls give " "
            // and then "", which selects the placeholder branch.
            val name =
                (userInfo.firstName.orEmpty() + " " + userInfo.lastName.orEmpty()).trim()
            if (name.isNotBlank()) {
                userNameTextView.text = name
                userNameTextView.setTextColorRes(ColorRes.userName)
            } else {
                userNameTextView.text = getString(StyleIds.userNamePlaceholder)
                userNameTextView.setTextColorRes(ColorRes.userNamePlaceholder)
            }

            // Assigned as stored, with no formatting or placeholder.
            userPhoneNumberTextview.text = userInfo.mobile
        }
    }

    private fun setupMenuList() {
        binding?.apply {
            recyclerView.adapter = menuAdapter

            // Lays tiles out in rows and spreads each row's tiles evenly across the width.
            val layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.SPACE_EVENLY
            }

            recyclerView.layoutManager = layoutManager
        }
    }

    private fun observeMenuState() {
        // Launched in the view's lifecycle scope, so collection stops when the view is destroyed.
        // It uses collect, so each state is handled in full before the next one.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            viewModel.updateState.collect { updateState ->
                updateItemChecks(updateState)
            }
        }
    }

    private fun registerNotificationListener() {
        // Tied to viewLifecycleOwner, which throws when there is no view, hence the binding check;
        // the listener is removed when the view is destroyed. Any screen that posts
        // "NOTIFICATION_STATE_KEY" through the same parent fragment manager updates the icon.
        if (binding != null) {
            parentFragmentManager.setFragmentResultListener(
                "NOTIFICATION_STATE_KEY",
                viewLifecycleOwner
            ) { _, bundle ->
                val isEnabled = bundle.getBoolean("IS_NOTIFICATIONS_ENABLED")
                updateNotificationAlert(isEnabled)
            }
        }
    }

    /**
     * Decision table: with notifications disabled, the disabled icon shows regardless of state;
     * with them enabled and updateState.notification true, the alert icon shows; otherwise the
     * icon is hidden. A null state counts as false.
     */
    private fun updateNotificationAlert(isEnabled: Boolean) {
        val updateState = viewModel.updateState.value
        binding?.apply {
            if (isEnabled) {
                if ((updateState?.notification == true)) {
                    notificationAlertImageView.setImageResource(DrawableRes.notificationAlert)
                    notificationAlertImageView.isVisible = true
                } else {
                    notificationAlertImageView.isVisible = false
                }
            } else {
                notificationAlertImageView.setImageResource(DrawableRes.notificationsDisabled)
                notificationAlertImageView.isVisible = true
            }
        }
    }

    private fun buildMenu() {
        // Reads a one-time snapshot. When the state is null, each tile's error flag is passed as
        // null.
        val updateState = viewModel.updateState.value

        val menuItems = listOf(
            NavigationMenuAdapterModel(
                MenuItemType.HISTORY,
                getString(StyleIds.menuHistory),
                DrawableRes.menuHistory,
                updateState?.history
            ),
            NavigationMenuAdapterModel(
                MenuItemType.PAYMENTS,
                getString(StyleIds.menuPayments),
                DrawableRes.menuPayments,
                updateState?.payments
            ),
            NavigationMenuAdapterModel(
                MenuItemType.FAVOURITE,
                getString(StyleIds.menuFavourite),
                DrawableRes.menuFavourite,
                updateState?.favourite
            ),
            NavigationMenuAdapterModel(
                MenuItemType.DISCOUNT,
                getString(StyleIds.menuDiscount),
                DrawableRes.menuDiscount,
                updateState?.discount
            ),
            NavigationMenuAdapterModel(
                MenuItemType.SETTINGS,
                getString(StyleIds.menuSettings),
                DrawableRes.menuSettings,
                updateState?.settings
            ),
            NavigationMenuAdapterModel(
                MenuItemType.HELP_SUPPORT,
                getString(StyleIds.menuHelpSupport),
                DrawableRes.menuHelpSupport,
                updateState?.support,
                IntercomManager.scope.value ?: 0
            ),
            NavigationMenuAdapterModel(
                MenuItemType.ABOUT,
                getString(StyleIds.menuAbout),
                DrawableRes.menuAbout,
                updateState?.about
            ),
            // EMPTY entry; clicks on it are ignored
            NavigationMenuAdapterModel(
                MenuItemType.EMPTY,
                getString(StyleIds.menuDiscount),
                DrawableRes.menuDiscount,
                false
            )
        )

        val isNotificationEnabled =
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // Every rebuild also refreshes the alert icon against the current system setting and
        // state.
        updateNotificationAlert(isNotificationEnabled)

        // Each call submits freshly created models, which replaces any isError values that
        // updateItemChecks set earlier with the snapshot values.
        menuAdapter.submitList(menuItems)
    }

    private fun updateItemChecks(updateState: MenuErrorItemStateModel?) {
        // Returns without touching any tile when the state is null or hasAnyEnabled is false, so
        // the existing flags stay as they are.
        if (updateState != null && updateState.hasAnyEnabled()) {
            // Refresh only the items whose state changed
            menuAdapter.currentList.forEachIndexed { index, menuItem ->
                val newCheckState = updateState.isEnabled(menuItem.type)
                // The models are changed in place, so the adapter's list diff cannot detect the
                // change and each index is notified by hand. For example, FAVOURITE at index 2
                // with isError false and isEnabled true is set to true and notifyItemChanged(2)
                // runs.
                if (menuItem.isError != newCheckState) {
                    menuItem.isError = newCheckState
                    menuAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    private fun observeNotificationBadge() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // collectLatest cancels an unfinished rebuild when a newer value arrives. Each rebuild
            // resets every tile's flags from the current updateState snapshot.
            IntercomManager.scope.collectLatest {
                buildMenu()
            }
        }
    }
}
