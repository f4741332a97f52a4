/*
 * Runs the settings screen: profile header, language, default payment, default car type, a
 * do-not-disturb switch, logout, and a list of saved places that can be added, renamed, moved or
 * deleted. onViewCreated registers the back callback, sets up observers through observeViewModel,
 * wires the rows and then calls loadData, which reads preferences and starts the user and
 * favourites observers. Every place edit opens PickLocationSheet with a location type from 20 to
 * 25, and handleSheetResult sends the result to createFavourite or updateFavourite. A successful
 * create, update or delete calls loadFavourites, and the favourites observer rebuilds the list and
 * hides the progress overlay. selectedFavourite and editingFavourite are set by adapter clicks,
 * and the Fav_name and Fav_id preferences written before a location pick are read back by
 * updateFavourite.
 */
package am.quanoza.main.app.screens.settings

import adapters.FavouritesAdapter
import am.quanoza.main.app.activities.SplashActivity
import am.quanoza.main.app.models.FavBundleModel
import am.quanoza.main.app.models.Favourite
import am.quanoza.main.app.models.FirebaseAnalyticsLogs
import am.quanoza.main.app.models.ListFavModel
import am.quanoza.main.app.models.UserInfo
import am.quanoza.main.app.screens.map.MainActivity
import android.app.Activity
import android.app.Dialog
import android.app.LocaleManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.ActivityContract
import cartype.CarTypeSheet
import cartype.CarTypeSheetHost
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix
import app.ui.binding.SettingsBinding
import events.EventDispatcher
import events.EventListener
import events.EventType
import extensions.formatCardNumber
import extensions.loadImage
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setTextColorRes
import keyboard.KeyboardUtils
import listeners.FavouriteClickListener
import paymenttype.PaymentTypeStore
import payments.PaymentCallback
import payments.PaymentModel
import payments.RecentsResult
import picklocation.PickLocationSheet
import pickrequest.FavouriteFilter
import pickrequest.PickRequest
import pickrequest.PickResult
import pickrequest.RequestType
import pickrequest.RouteMode
import registry.ScreenRegistry
import res.AnimIds
import res.ColorIds
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.StyleIds
import res.ViewIds
import session.LogoutHelper
import session.SessionCleaner
import sheets.FavouriteSheet
import storage.AuthStorage
import storage.PrefsStore
import utils.LanguageOptions
import utils.LanguagePrefs
import utils.LocaleLabel
import utils.ScreenUtils
import viewmodels.SettingsViewModel
import java.util.Locale

/**
 * Serves as the payment sheet's listener through onPaymentTypeSelected and as an EventDispatcher
 * listener between onStart and onStop.
 */
class SettingsFragment : Fragment(), CarTypeSheetHost.SheetListener, EventListener {

    /**
     * Holds a value only between onCreateView and onDestroyView. Everything that touches views
     * goes through binding, which fails outside that window.
     */
    private var _binding: SettingsBinding? = null

    /**
     * Assigned only on API 33 and above in onViewCreated. loadData dereferences it on those
     * versions, so it must be set before loadData runs.
     */
    private var localeManager: LocaleManager? = null
    /**
     * Saved default car type id, read in loadData. The car types observer compares each entry's
     * typeId against it to find the selected index and label.
     */
    private var carTypeId: Int = 0
    /**
     * Groups from the latest recents result. They are passed unchanged to the payment sheet when
     * the payment row is tapped.
     */
    private var recentGroups: List<PaymentModel>? = null
    /**
     * Set by the favourites observer when a type 1 entry exists. When it stays null, a home
     * placeholder row is added.
     */
    private var homeFavourite: Favourite? = null
    private var workFavourite: Favourite? = null
    /**
     * The old model from the adapter click. Its favType decides whether renaming is offered and
     * which location type (23, 24 or 25) a move uses. Its id is the one deleted.
     */
    private var selectedFavourite: FavBundleModel? = null
    /**
     * The new model from the adapter click. Its fields seed the Favourite that the rename dialog
     * edits.
     */
    private var editingFavourite: FavBundleModel? = null
    private var favouritesAdapter: FavouritesAdapter? = null
    /**
     * Index into carTypeNames of the current default, or -1 for none. Tapping the already selected
     * item in the dialog clears it.
     */
    private var selectedCarIndex = -1
    /**
     * Set by updateRecentSelection to the matched entry's index in recentItems, and to -1 while it
     * scans entries that do not match.
     */
    private var selectedRecentIndex = -1
    /**
     * Filled in the same order as viewModel.carTypes, so a dialog index can be used directly to
     * look up the typeId.
     */
    private val carTypeNames = ArrayList<String>()
    /**
     * Flattened items of every recents group, in group order. updateRecentSelection searches this
     * list.
     */
    private val recentItems = ArrayList<PaymentCallback>()
    private var favouriteSheet: FavouriteSheet? = null
    /**
     * Id of the matched payment entry whose details mark it as default. onPaymentTypeSelected
     * ignores a selection equal to it, then clears it after a change.
     */
    private var pendingPaymentId: Int? = null
    /**
     * Kept so that onPaymentTypeSelected can act on the sheet that reported the choice.
     */
    private var paymentSheet: CarTypeSheet? = null
    /**
     * Registered with the activity's dispatcher without a lifecycle owner, so it stays registered
     * until remove is called.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Non-null accessor over _binding; reading it after onDestroyView throws.
     */
    private val binding: SettingsBinding
        get() = _binding!!

    /**
     * A property whose getter runs a fragment transaction every time it is read. It uses the four
     * AnimIds and fragmentContainer, and the whole chain is skipped when the fragment has no
     * activity.
     */
    private val openSubScreen: Unit
        get() {
            val settingsFragment = ScreenRegistry.newInstance()
            activity
                ?.supportFragmentManager
                ?.p()
                ?.u(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit)
                ?.b(ViewIds.fragmentContainer, settingsFragment)
                ?.g(settingsFragment.tag)
                ?.i()
        }

    /**
     * Scoped to this fragment, so the favourites, recents and car types survive view recreation
     * but not removal of the fragment.
     */
    private val viewModel by viewModels<SettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // root itself.
        _binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases every reference tied to the view. The fields are reset so a recreated view starts
     * from a clean selection state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        localeManager = null
        recentGroups = null
        homeFavourite = null
        workFavourite = null
        selectedFavourite = null
        editingFavourite = null
        favouritesAdapter = null
        favouriteSheet = null
        pendingPaymentId = null
        paymentSheet = null
        // Removal is needed because the callback has no lifecycle owner. onViewCreated sees null
        // and registers a fresh one.
        backCallback?.remove()
        backCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, and again in onViewCreated when onDestroyView has released it.
        registerBackCallback()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only while the fragment is started, so onEvent never touches binding
        // when there is no view.
        EventDispatcher.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventDispatcher.unregister(this)
    }

    /**
     * Shows a single-choice list of languageNames with the saved index preselected. The tapped
     * index i picks the code at the same position in languageCodes.
     */
    private fun showLanguageDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(StringIds.chooseLanguage))
        builder.setSingleChoiceItems(
            LanguageOptions.languageNames, LanguagePrefs.getLanguageIndex(),
        ) { di: DialogInterface, i: Int ->
            di.dismiss()
            di.cancel()
            // On API 33 and above the per-app locale goes through LocaleManager and the code is
            // also saved. When localeManager is null, only the preference is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (localeManager != null)
                    localeManager!!.setApplicationLocales(
                        LocaleList(
                            Locale.forLanguageTag(LanguageOptions.languageCodes[i])
                        )
                    )
                LanguagePrefs.setLanguage(context, LanguageOptions.languageCodes[i])
            } else {
                // Below API 33 the code is saved and applied, and the process is restarted at
                // SplashActivity so the new locale covers every screen.
                LanguagePrefs.setLanguage(context, LanguageOptions.languageCodes[i])
                LanguagePrefs.applyLanguage()
                val intent: Intent = Intent(activity, SplashActivity::class.java)
                ProcessPhoenix.triggerRebirth(requireContext(), intent)
            }
            FirebaseAnalyticsLogs.sendLog("language_changed")
        }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Toggles the default car type. Example: if selectedCarIndex is 2, tapping 2 clears it and
     * saves 0, while tapping 1 saves carTypes[1].typeId and shows that name.
     */
    private fun showCarTypeDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), StyleIds.alertDialogTheme)
        builder.setTitle(StringIds.defaultCarType)
        builder.setSingleChoiceItems(
            carTypeNames.toTypedArray<CharSequence>(),
            selectedCarIndex
        ) { di: DialogInterface?, selectedItem: Int ->
            di?.dismiss()
            // Tapping the current item counts as deselecting it. A typeId of 0 is stored as the
            // "no default" value.
            var typeId = if (selectedCarIndex == selectedItem) {
                selectedCarIndex = -1
                setCarTypeLabel("")
                0
            } else {
                (activity as MainActivity).updateCarTypeState(false)
                setCarTypeLabel(carTypeNames[selectedItem])
                selectedCarIndex = selectedItem
                Toast.makeText(context, StringIds.defaultCarTypeSaved, Toast.LENGTH_SHORT).show()
                // Depends on viewModel.carTypes still holding the list that filled carTypeNames,
                // so the index points at the same entry.
                viewModel.carTypes.value!![selectedItem].typeId
            }
            // Stored as an int because loadData reads def_car_type with loadIntFromPreference
            // first.
            PrefsStore.saveIntToPreference("def_car_type", typeId)
            FirebaseAnalyticsLogs.setUserProperties(
                Pair(
                    "user_settings_default_payment", typeId
                )
            )
        }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * The order matters: the back callback comes first, then observers and row setup, then
     * localeManager, and loadData last, because loadData reads localeManager on API 33 and above.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the case where the view is recreated after onDestroyView removed and cleared the
        // callback.
        if (backCallback == null) registerBackCallback()

        // Must run after the view exists, because it uses binding and viewLifecycleOwner.
        observeViewModel()

        // Every row reuses one layout with icon, title, value, arrow and switch, and each row's
        // values are filled in here.
        binding.languageRow.icon.setImageResource(DrawableIds.icLanguage)
        binding.languageRow.title.text = context?.getString(StringIds.language)
        binding.logoutRow.icon.setImageResource(DrawableIds.icLogout)
        binding.logoutRow.title.text = context?.getString(StringIds.logout)
        binding.logoutRow.arrow.visibility = View.GONE
        binding.paymentRow.icon.setImageResource(DrawableIds.icPayment)
        binding.paymentRow.title.text = context?.getString(StringIds.defaultPayment)
        binding.carTypeRow.icon.setImageResource(DrawableIds.icCar)
        binding.carTypeRow.title.text = context?.getString(StringIds.carType)
        // The do-not-disturb row shows a switch and hides the arrow. Its state and listener are
        // set in loadData.
        binding.dndRow.icon.setImageResource(DrawableIds.icCar)
        binding.dndRow.title.text = context?.getString(StringIds.doNotDisturb)
        binding.dndRow.switchView.visibility = View.VISIBLE
        binding.dndRow.arrow.visibility = View.GONE

        binding.languageRow.root.setOnClickListener(::onLanguageRowClick)
        binding.paymentRow.root.setOnClickListener(::onPaymentRowClick)
        binding.carTypeRow.root.setOnClickListener(::onCarTypeRowClick)

        // Assigned before loadData, which uses localeManager!! on these versions to build the
        // language label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager =
                requireActivity().getSystemService(Context.LOCALE_SERVICE) as LocaleManager
        }

        loadData()
    }

    /**
     * Sets up the recents and car types observers, sets the action bar title, registers the edit
     * name, edit location and delete actions, and wires the profile and logout clicks.
     */
    private fun observeViewModel() {
        observeRecents()
        // Rebuilds carTypeNames on each emission. The entry whose typeId equals carTypeId becomes
        // the selected index and is shown on the row.
        viewModel.carTypes.observe(viewLifecycleOwner) { carTypes ->
            carTypeNames.clear()
            carTypes?.forEachIndexed { index, carType ->
                carTypeNames.add(carType.name)
                if (carType.typeId == carTypeId) {
                    selectedCarIndex = index
                    setCarTypeLabel(carType.name)
                }
            }
        }
        (activity as MainActivity).supportActionBar?.z(
            context?.resources?.getString(StringIds.settings)
        )
        (activity as ActivityContract).setupActionMenu(
            binding.actionsLayout.root, DrawableIds.icEdit,
            getResources().getString(StringIds.editName), ::onSaveFavouriteClick,
            DrawableIds.icLocation, getResources().getString(StringIds.editLocation), ::onPickFavouriteLocation,
            DrawableIds.icDelete, getResources().getString(StringIds.delete), ::onDeleteFavouriteClick,
        )

        binding.profileImage.setOnClickListener(::onAvatarClick)
        binding.profileLayout.setOnClickListener(::onEditProfileClick)
        binding.logoutRow.root.setOnClickListener(::onLogoutClick)
    }

    /**
     * Acts only when the selected favourite has type 0. Home and work cannot be renamed here, and
     * for them the menu stays open.
     */
    private fun onSaveFavouriteClick(view: View): Unit = if (
        (selectedFavourite != null) && (selectedFavourite!!.getFavType() == 0)
    ) {
        // Arguments follow the order id, name, longitude, latitude, address, short address, type,
        // the same order that updateFavourite uses. The short address is always empty.
        val favourite = Favourite(
            editingFavourite?.getFavId(),
            editingFavourite?.getFavName(),
            editingFavourite?.getFavLongitude(),
            editingFavourite?.getFavLatitude(),
            editingFavourite?.getFavAddress(),
            "",
            editingFavourite?.getFavType()
        )
        showFavouriteDialog(favourite)
        (activity as ActivityContract).hideActionMenu()
    } else {}


    /**
     * Starts a move of the selected favourite. The picked location comes back through
     * handleSheetResult, which calls updateFavourite for types 23 to 25.
     */
    private fun onPickFavouriteLocation(view: View) {
        (activity as ActivityContract).hideActionMenu()
        selectedFavourite?.let {
            // updateFavourite reads these back to keep the id and name. When nothing is selected,
            // the values from an earlier pick remain in the preferences.
            PrefsStore.saveStringToPreference("Fav_name", it.getFavName())
            PrefsStore.saveIntToPreference("Fav_id", it.getFavId())
        }
        // Type 1 maps to 23 and type 2 maps to 24. Anything else, including null, maps to 25.
        // Example: moving work gives 24, then updateFavourite(work, ..., type 2).
        val activityResult = when (selectedFavourite?.getFavType()) {
            1 -> {
                23
            }

            2 -> {
                24
            }

            else -> {
                25
            }
        }

        PickLocationSheet.newInstance(
            PickRequest(
                requestTypeType = RequestType.PICK_UP,
                favFilter = FavouriteFilter.WITHOUT_FAVORITES,
                routeMode = RouteMode.INDEPENDENT,
                currentCarId = null,
                shortestDeviceCar = null,
                referenceId = null,
                double_duration = false,
                show_app_fee_models = false,
                location_type = activityResult,
            )
        ).apply {
            // A null result, when nothing is picked, is ignored.
            setOnPickListener { result: PickResult? -> if (result != null) handleSheetResult(result) }
            show(this@SettingsFragment.childFragmentManager, toString())
        }
    }

    /**
     * Progress shows once a successful delete result arrives. The favourites observer hides it
     * when the reloaded list lands.
     */
    private fun onDeleteFavouriteClick(view: View) {
        (activity as ActivityContract).hideActionMenu()
        // Nothing happens when no favourite is selected or its id is null. A false result leaves
        // the screen unchanged.
        selectedFavourite?.getFavId()
            ?.let { viewModel.deleteFavourite(it).observe(viewLifecycleOwner) { b: Boolean? ->
                if (b!!) {
                    viewModel.loadFavourites()
                    setProgressVisible(true)
                }
            } }
    }

    /**
     * Both profile clicks read openSubScreen, and reading its getter performs the transaction.
     */
    private fun onAvatarClick(view: View) = openSubScreen

    private fun onEditProfileClick(view: View) = openSubScreen

    /**
     * Runs only while attached. The session is cleared first, then the logout helper runs with the
     * activity, the event is logged, and auth storage is cleared.
     */
    private fun onLogoutClick(view: View) {
        activity?.let { ctx ->
            SessionCleaner.clear()
            LogoutHelper.getInstance().logout(ctx)
            FirebaseAnalyticsLogs.sendLog("logout_manually")
            AuthStorage.logout()
        }
    }

    /**
     * Fills the rows from saved preferences, starts the user and favourites observers, sets up the
     * list and its click handling, and loads the avatar.
     */
    private fun loadData() {
        // On API 33 and above the label comes from the live application locales. Below that it
        // comes from the saved language index.
        binding.languageRow.value.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleLabel.fromLanguageTags(localeManager!!.applicationLocales.toLanguageTags())
        } else {
            LanguageOptions.languageNames[LanguagePrefs.getLanguageIndex()]
        }
        val isDndEnabled = PrefsStore.loadBooleanFromPreference("do_not_disturb", false)
        // def_car_type is normally an int. If reading it as an int throws, the stored string
        // (default "1") is parsed, written back as an int and the exception is reported. Example:
        // a stored "3" becomes int 3.
        carTypeId = try {
            PrefsStore.loadIntFromPreference("def_car_type", 0)
        } catch (exception: Exception) {
            val externalId = PrefsStore.loadStringFromPreference("def_car_type") ?: "1"
            carTypeId = Integer.parseInt(externalId)
            PrefsStore.saveIntToPreference("def_car_type", carTypeId)
            FirebaseCrashlytics.getInstance().recordException(exception)
            externalId.toInt()
        }
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger onDndChanged and its analytics.
        binding.dndRow.switchView.isChecked = isDndEnabled
        binding.dndRow.switchView.setOnCheckedChangeListener { _, isChecked -> onDndChanged(isChecked) }
        // Placeholder text until updateRecentSelection finds the default payment's entry.
        if (selectedRecentIndex == -1) binding.paymentRow.value.text = context?.getString(StringIds.selectPaymentMethod)

        // Shows "First Last". Missing parts become empty, so a null user shows a single space, and
        // the phone shows nothing.
        viewModel.userInfo.observe(viewLifecycleOwner) { user: UserInfo? ->
            binding.userName.text = "${user?.getFirstName() ?: ""} ${user?.getLastName() ?: ""}"
            binding.userPhone.text = user?.getMobile()
        }

        // The same list instance is handed to the adapter, then cleared and refilled in place on
        // each emission before notifyDataSetChanged.
        val favouritesModels = ArrayList<ListFavModel>()
        favouritesAdapter = FavouritesAdapter(requireContext(), favouritesModels)
        // Hides progress, which ends any add, update or delete wait. Example: input [Home H, Work
        // W, Other A] gives [W, H, A, add row], because each home or work entry is inserted at
        // index 0.
        viewModel.favourites.observe(viewLifecycleOwner) { favourites: List<Favourite>? ->
            favouritesModels.clear()
            setProgressVisible(false)
            homeFavourite = null
            workFavourite = null
            favourites?.forEach { fav ->
                when (fav.getFavType()) {
                    1 -> homeFavourite = fav
                    2 -> workFavourite = fav
                }
                // Position is LatLng(lat, lng). Types other than 1 and 2 get the generic icon and
                // type 0. Saved entries pass true and placeholders pass false.
                val home = ListFavModel(
                    fav.getFavName(),
                    fav.getFavAddress(),
                    LatLng(fav.getFavLat().toDouble(), fav.getFavLng().toDouble()),
                    when (fav.getFavType()) {
                        1 -> DrawableIds.icHome
                        2 -> DrawableIds.icWork
                        else -> DrawableIds.icFavourite
                    }, when (fav.getFavType()) {
                        1 -> 1
                        2 -> 2
                        else -> 0
                    }, fav.getFavId(), true
                )
                if (home.getFavType() == 2 || home.getFavType() == 1)
                    favouritesModels.add(0, home)
                else favouritesModels.add(home)
            }
            // Placeholders have id -1 and no name or position. Work is inserted first and home
            // after it, so a missing home always ends up at the top.
            if (workFavourite == null) {
                val office = ListFavModel(
                    null, null, null, DrawableIds.icWork, 2, -1, false
                )
                favouritesModels.add(0, office)
            }
            if (homeFavourite == null) {
                val home = ListFavModel(
                    null, null, null, DrawableIds.icHome, 1, -1, false
                )
                favouritesModels.add(0, home)
            }
            // A type 0 placeholder is always appended last. It is the entry used to add another
            // place.
            val randomLocation = ListFavModel(
                null, null, null, DrawableIds.icFavourite, 0, -1, false
            )
            favouritesModels.add(randomLocation)
            favouritesAdapter?.notifyDataSetChanged()
        }

        binding.favouritesList.adapter = favouritesAdapter
        binding.favouritesList.setHasFixedSize(true)
        binding.favouritesList.layoutManager =
            object : LinearLayoutManager(context) {
                override fun r(): Boolean = false
            }
        // A click on a saved entry stores the old and new models and opens the action sheet. A
        // click on a placeholder opens the picker to create a place.
        favouritesAdapter?.setOnFavouriteClickListener(object : FavouriteClickListener {
            override fun onFavouriteClick(position: Int, old: FavBundleModel?, new: FavBundleModel?) {
                // A null argument leaves the earlier selection as it was.
                old?.let { selectedFavourite = it }
                new?.let { editingFavourite = it }
                showFavouriteSheet()
            }

            override fun onAddFavouriteClick(model: FavBundleModel?) {
                // Type 1 maps to 20, type 2 to 21 and anything else to 22. Example: adding work
                // sends 21, then createFavourite(work, ..., type 2).
                PickLocationSheet.newInstance(
                    PickRequest(
                        requestTypeType = RequestType.PICK_UP,
                        favFilter = FavouriteFilter.WITHOUT_FAVORITES,
                        routeMode = RouteMode.INDEPENDENT,
                        currentCarId = null,
                        shortestDeviceCar = null,
                        referenceId = null,
                        double_duration = false,
                        show_app_fee_models = false,
                        location_type = when (model?.getFavType()) {
                            1 -> {
                                20
                            }

                            2 -> {
                                21
                            }

                            else -> {
                                22
                            }
                        },
                    )
                ).apply {
                    setOnPickListener { result: PickResult? -> if (result != null) handleSheetResult(result) }
                    show(this@SettingsFragment.childFragmentManager, toString())
                }
            }
        })
        updateProfileAvatar()
    }

    /**
     * Saves the switch state, then records it both as a user property and as an event.
     */
    private fun onDndChanged(isChecked: Boolean) {
        PrefsStore.saveBooleanToPreference("do_not_disturb", isChecked)
        FirebaseAnalyticsLogs.setUserProperties(
            Pair("user_settings_dnd_enabled", isChecked)
        )
        FirebaseAnalyticsLogs.sendLog(
            "do_not_disturb_changed",
            Pair("enabled", isChecked)
        )
    }

    /**
     * Flattens every group's items in order. A null result clears both recentGroups and
     * recentItems before updateRecentSelection runs.
     */
    private fun observeRecents() = viewModel.recents.observe(viewLifecycleOwner) { recentsResult: RecentsResult? ->
        recentGroups = recentsResult?.groups
        recentItems.clear()
        recentGroups?.forEach { paymentModel ->
            recentItems.addAll(paymentModel.items.orEmpty())
        }
        updateRecentSelection()
    }

    /**
     * Scans recentItems for the saved default id. Example: ids [5, 9] with default 9 means 5 puts
     * the row into "add payment" state, then 9 fills it, sets index 1 and returns. With no match
     * the row stays in "add payment" state.
     */
    private fun updateRecentSelection() {
        // With a saved default payment id of 0 the payment row is left as it is.
        val defaultPaymentId = PaymentTypeStore.getDefaultPaymentId()
        if (defaultPaymentId != 0) {
            recentItems.forEachIndexed { index, r ->
                if (defaultPaymentId == r.id) {
                    // Card entries show the formatted number with the colour and top icon from
                    // details. Other entries show their name in the default colour.
                    if (r.cardNumber != null) {
                        binding.paymentRow.value.text = formatCardNumber(r.cardNumber)
                        binding.paymentRow.value.setTextColorRes(r.details!!.textColor)
                        binding.paymentRow.value.setDrawablesIntrinsicBounds(top = r.details.icon)
                    } else {
                        binding.paymentRow.value.text = r.name
                        binding.paymentRow.value.setTextColorRes(ColorIds.defaultText)
                    }
                    // details is dereferenced for every match, so a matched item must carry
                    // details. pendingPaymentId is set only when details.isDefault is true.
                    if (r.details!!.isDefault) pendingPaymentId = r.id
                    binding.paymentRow.title.text = resources.getString(StringIds.defaultPayment)
                    selectedRecentIndex = index
                    return
                } else {
                    selectedRecentIndex = -1
                    binding.paymentRow.title.text = resources.getString(StringIds.addPaymentMethod)
                    binding.paymentRow.value.text = ""
                }
            }
        }
    }

    private fun onLanguageRowClick(view: View) = showLanguageDialog()

    /**
     * A new sheet is built on each tap with the current groups and pendingPaymentId, and this
     * fragment is its listener.
     */
    private fun onPaymentRowClick(view: View) {
        paymentSheet = CarTypeSheet.newInstance().apply {
            setListener(this@SettingsFragment)
            setPayments(recentGroups, pendingPaymentId)
        }
        paymentSheet!!.showSheet(childFragmentManager, (paymentSheet!!)::class.simpleName)
    }

    private fun onCarTypeRowClick(view: View) = showCarTypeDialog()

    /**
     * Ignores a pick equal to pendingPaymentId. Example: pending 7 and a pick of 7 does nothing,
     * while a pick of 8 saves 8, refreshes the row and clears pending.
     */
    override fun onPaymentTypeSelected(payTypeId: Int, isCash: Boolean) {
        if ((pendingPaymentId == null) or (payTypeId != pendingPaymentId)) {
            paymentSheet?.P()
            PaymentTypeStore.saveDefaultPaymentId(payTypeId)
            updateRecentSelection()
            // Cleared after updateRecentSelection, which may have set it again, so pending is
            // always null after a change.
            pendingPaymentId = null
            FirebaseAnalyticsLogs.sendLog("default_payment_changed")
            FirebaseAnalyticsLogs.setUserProperties(
                Pair(
                    "user_settings_default_payment",
                    if (isCash) "cash" else "card"
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 16 with RESULT_OK reloads the avatar; every other result is ignored.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            updateProfileAvatar()
        }
    }

    private fun updateProfileAvatar() {
        binding.profileImage.loadImage(AuthStorage.getAvatarUrl())
    }

    /**
     * Also resets the row title, so the label always sits under the default car type heading.
     */
    private fun setCarTypeLabel(value: String) {
        binding.carTypeRow.title.text = getString(StringIds.defaultCarType)
        binding.carTypeRow.value.text = value
    }

    /**
     * The overlay and the spinner are always shown or hidden together.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.progressOverlay.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The parameter named viewModel hides the fragment's property. Inside, this.viewModel is the
     * fragment's view model and viewModel is the Favourite being renamed.
     */
    private fun showFavouriteDialog(viewModel: Favourite) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(LayoutIds.dialogFavouriteName)
        dialog.setTitle(getString(StringIds.favouriteName))
        val name = dialog.findViewById<EditText>(ViewIds.favouriteNameInput)
        val ok = dialog.findViewById<TextView>(ViewIds.okButton)
        val cancel = dialog.findViewById<TextView>(ViewIds.cancelButton)
        name.setText(viewModel.getFavName())
        // Puts the cursor after the existing name so typing continues from the end.
        name.setSelection(name.text.length)
        ok.setOnClickListener {
            // An empty name is ignored and the dialog stays open.
            if (name.text.toString().isNotEmpty()) {
                viewModel.setFavName(name.text.toString())
                setProgressVisible(true)
                this.viewModel.updateFavourite(viewModel).observe(viewLifecycleOwner) { isSuccess: Boolean? ->
                    if (isSuccess!!) {
                        this.viewModel.loadFavourites()
                        this.view?.let {
                            Snackbar.make(it, "updated", Snackbar.LENGTH_SHORT)
                                .W()
                        }
                    } else {
                        setProgressVisible(false)
                        this.view?.let {
                            Snackbar.make(it, "Something went wrong", Snackbar.LENGTH_SHORT)
                                .W()
                        }
                    }
                }
                // Dismissed right after the request is sent, not after it finishes. The observer
                // still reports the outcome through a Snackbar.
                dialog.dismiss()
            }
        }
        cancel.setOnClickListener { dialog.dismiss() }
        val window = dialog.window
        window?.setLayout(ScreenUtils.getDialogWidth(context), -2)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The keyboard is requested once the dialog is on screen, after soft input has been set to
        // visible.
        dialog.setOnShowListener { KeyboardUtils.showKeyboard(requireContext(), name) }
        dialog.show()
    }

    /**
     * Builds the action sheet for the clicked favourite with the same three actions as the action
     * menu. Rename is offered only for type 0; for other types its title and action are null.
     */
    private fun showFavouriteSheet() {
        val addFavouriteFunction: ((BottomSheetDialogFragment) -> Unit)? = when (selectedFavourite != null
                && (selectedFavourite!!.getFavType() == 0 )) {
            true -> {
                { it: BottomSheetDialogFragment ->
                    //if type is random, otherwise it can be home or work
                    showFavouriteDialog(
                        Favourite(
                            editingFavourite?.getFavId(),
                            editingFavourite?.getFavName(),
                            editingFavourite?.getFavLongitude(),
                            editingFavourite?.getFavLatitude(),
                            editingFavourite?.getFavAddress(),"",
                            editingFavourite?.getFavType()
                        )
                    )
                    it.P()
                }
            }
            else -> {
                null //fav isn't random
            }
        }
        // Same id, name and location type handling as onPickFavouriteLocation, and the sheet is
        // also closed.
        val pickLocationFunction = { it: BottomSheetDialogFragment ->

            selectedFavourite?.let {
                PrefsStore.saveStringToPreference("Fav_name", it.getFavName())
                PrefsStore.saveIntToPreference("Fav_id", it.getFavId())
            }
            val activityResult = when (selectedFavourite?.getFavType()) {
                1 -> {
                    23
                }

                2 -> {
                    24
                }

                else -> {
                    25
                }
            }
            PickLocationSheet.newInstance(
                PickRequest(
                    requestTypeType = RequestType.PICK_UP,
                    favFilter = FavouriteFilter.WITHOUT_FAVORITES,
                    routeMode = RouteMode.INDEPENDENT,
                    currentCarId = null,
                    shortestDeviceCar = null,
                    referenceId = null,
                    double_duration = false,
                    show_app_fee_models = false,
                    location_type = activityResult,
                )
            ).apply {
                setOnPickListener { result: PickResult? -> if (result != null) handleSheetResult(result) }
                show(this@SettingsFragment.childFragmentManager, toString())
            }
            it.P()
        }
        // Closes the sheet before deleting. Progress shows once a successful result arrives.
        val removeFavourite = { it: BottomSheetDialogFragment ->
            it.P()
            selectedFavourite?.getFavId()
                ?.let { it1 -> viewModel.deleteFavourite(it1).observe(viewLifecycleOwner) { b: Boolean? ->
                    if (b!!) {
                        viewModel.loadFavourites()
                        setProgressVisible(true)
                    }
                } }
        }
        // The arguments are title and action pairs: rename (possibly both null), move and delete.
        favouriteSheet = FavouriteSheet(
            if (selectedFavourite != null && (selectedFavourite!!.getFavType() == 0 ))
                resources.getString(StringIds.editName)
            else {
                null
            },
            addFavouriteFunction,
            resources.getString(StringIds.editLocation),
            pickLocationFunction,
            resources.getString(StringIds.delete),
            removeFavourite
        )
        favouriteSheet!!.show(childFragmentManager, favouriteSheet.toString())
    }


    /**
     * Keeps the stored Fav_id, where 0 becomes null, and uses the stored Fav_name unless it is
     * empty, in which case favName is used.
     */
    private fun updateFavourite(
        favName: String, lng: Double, lat: Double, address: String, shortAddress: String, type: Int,
    ) {
        val favouriteId = if (PrefsStore.loadIntegerFromPreference("Fav_id") != 0) {
            PrefsStore.loadIntegerFromPreference("Fav_id")
        } else null

        val name: String = if (PrefsStore.loadStringFromPreference("Fav_name") != "") {
            PrefsStore.loadStringFromPreference("Fav_name")
        } else favName

        val favourite = Favourite(favouriteId, name, lng, lat, address, shortAddress, type)

        // Success reloads the list, and the favourites observer then hides progress. Failure hides
        // progress at once.
        viewModel.updateFavourite(favourite).observe(viewLifecycleOwner) { isSuccess: Boolean? ->
            if (isSuccess!!) {
                viewModel.loadFavourites()
                view?.let { Snackbar.make(it, "Updated", Snackbar.LENGTH_SHORT).W() }
            } else {
                setProgressVisible(false)
                view?.let {
                    Snackbar.make(it, "Something went wrong", Snackbar.LENGTH_SHORT)
                        .W()
                }
            }
        }
        // Progress stays until the favourites observer hides it on reload, or a failure hides it.
        setProgressVisible(true)
    }

    /**
     * New entries get a null id. Success reloads the list. No progress is shown here, and a
     * failure has no visible effect.
     */
    private fun createFavourite(
        favName: String, lng: Double, lat: Double, address: String,
        shortAddress: String, type: Int,
    ) {
        val favourite = Favourite(null, favName, lng, lat, address, shortAddress, type)
        viewModel.addFavourite(favourite).observe(viewLifecycleOwner) { isSuccess: Boolean? ->
            if (isSuccess!!) {
                viewModel.loadFavourites()
            }
        }
    }

    override fun onEvent(eventId: EventType, data: Any?) {
        // Only UPDATE_PROFILE_AVATAR is handled; every other event type is ignored.
        if (eventId == EventType.UPDATE_PROFILE_AVATAR) updateProfileAvatar()
    }

    /**
     * Builds an enabled callback. On back it notifies MainActivity, if that is the host, and
     * removes itself, so later presses reach other handlers.
     */
    private fun registerBackCallback() {
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as? MainActivity)?.onSettingsClosed()
                backCallback?.remove()
            }
        }
        // Nothing is registered when the fragment has no activity.
        activity?.onBackPressedDispatcher?.addCallback(backCallback ?: return)
    }

    /**
     * Types 20 to 22 create home, work or another place (types 1, 2, 0). Types 23 to 25 update
     * them. The short address is always empty, and any other value is ignored.
     */
    private fun handleSheetResult(data: PickResult) {
        when (data.locationType) {
            20 -> {
                createFavourite(
                    getString(StringIds.home),
                    data.longitude,
                    data.latitude,
                    data.address,"",1)
            }

            21 -> {
                createFavourite(
                    getString(StringIds.work),
                    data.longitude,
                    data.latitude,
                    data.address,"",2
                )
            }

            22 -> {
                createFavourite(
                    (getString(StringIds.otherPlace)), data.longitude, data.latitude, data.address, "",
                    0
                )
            }

            23 -> {

                updateFavourite(
                    (getString(StringIds.home)), data.longitude, data.latitude,
                    data.address,"", 1
                )
            }

            24 -> {
                updateFavourite(
                    (getString(StringIds.work)), data.longitude, data.latitude,
                    data.address,"", 2
                )
            }

            25 -> {
                updateFavourite(
                    (getString(StringIds.otherPlace)), data.longitude, data.latitude,
                    data.address,"", 0
                )
            }

            else -> {}
        }
    }

}
