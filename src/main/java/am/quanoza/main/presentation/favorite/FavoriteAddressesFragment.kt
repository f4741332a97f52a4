/*
 * Shows and manages the user's favourite addresses: a home slot, a work slot and a list of custom
 * entries. Setup runs from onViewCreated. It shows a shimmer placeholder, wires the list and the
 * taps, starts collectors on the view model's favourites, home and work flows, and then asks the
 * view model to refresh. Tapping an empty slot or "add" opens the single-address chooser, and the
 * chosen address is sent back through fetchFavourites. Tapping a filled entry opens an action
 * sheet to rename, move or delete it. The home and work collectors cache the latest non-null
 * models in the view model for the tap handlers.
 */
package am.quanoza.main.presentation.favorite

import am.quanoza.main.R
import app.ui.binding.FragmentFavoriteAddressesBinding
import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import am.quanoza.main.shared.base.BaseFragment
import analytics.Analytics
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.chooser.AddressKind
import app.address.chooser.LocationModel
import app.address.chooser.SelectedAddressData
import app.address.chooser.SingleAddressChooserConfigs
import app.address.chooser.StopType
import app.favorite.FavoriteAddressModel
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.viewLifecycleOwnerOrNull
import dagger.hilt.android.AndroidEntryPoint
import favourite.FavouriteRequestModel
import favourites.FavouritesAdapter
import favourites.FavouritesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.alneria.sdk.coordinates.GeoPoint

@AndroidEntryPoint(BaseFragment::class)
class FavoriteAddressesFragment : Hilt_FavoriteAddressesFragment<FragmentFavoriteAddressesBinding>(FragmentFavoriteAddressesBinding::inflate) {

    /**
     * Scoped to this fragment, so the cached homeFavourite and workFavourite last as long as the
     * fragment does, not just its view.
     */
    private val viewModel: FavouritesViewModel by viewModels()
    /**
     * Created together with the fragment and reused for each new view; onDestroyView detaches it
     * from the recycler. Tapping a custom row opens the same options sheet as tapping home or
     * work.
     */
    private val adapter: FavouritesAdapter =
        FavouritesAdapter(onItemClick = { item -> showItemOptions(item) })

    private fun navigateBack() {
        popFragmentsOrFinish()
    }

    /**
     * Each listener keeps its own last-tap timestamp in a captured local and ignores a tap that
     * comes within 600 ms of the previous accepted one. For example, taps at 10000 and 10400 ms:
     * the second gives 400 < 600 and is dropped, while a tap at 10700 passes and becomes the new
     * reference.
     */
    private fun setUpClickListeners() {
        binding?.run {

            var lastHomeClickTs = 0L
            homeAddressLayout.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastHomeClickTs < 600L) return@setOnClickListener
                lastHomeClickTs = now
                // A cached home model means the slot is filled, so a tap edits it; otherwise the
                // tap starts picking a new home address.
                if (viewModel.homeFavourite != null) {
                    viewModel.homeFavourite?.let { showItemOptions(it) }
                }else {
                    pickAddress(AddressKind.HOME)
                }
            }
            var lastWorkClickTs = 0L
            workAddressLayout.setOnClickListener{
                val now = SystemClock.elapsedRealtime()
                if (now - lastWorkClickTs < 600L) return@setOnClickListener
                lastWorkClickTs = now
                // Same rule as the home slot, using the work model cached by the work collector.
                if (viewModel.workFavourite != null){
                    viewModel.workFavourite?.let { showItemOptions(it) }
                }else {
                    pickAddress(AddressKind.WORK)
                }
            }
            var lastAddAddressClickTs = 0L
            addFavoriteLayout.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastAddAddressClickTs < 600L) return@setOnClickListener
                lastAddAddressClickTs = now
                pickAddress(AddressKind.CUSTOM)
            }
            var lastBackClickTs = 0L
            backButton.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastBackClickTs < 600L) return@setOnClickListener
                lastBackClickTs = now
                navigateBack()
            }
        }
    }

    /**
     * Opens the chooser in place of this screen inside fragmentContainer. On a result it saves for
     * the given kind and pops the chooser. The map has no initial location here because there is
     * no existing entry yet.
     */
    private fun pickAddress(type: AddressKind) {
        val config = SingleAddressChooserConfigs(
            pointTypeToChoose = StopType.PICK_UP,
            showFavorites = false,
            mapInitialLocationModel = null,
            backButtonIsVisible = true,
        )
        val fragment = SingleAddressFragment.newInstance(config, null)
        fragment.setResultCallback {
            saveFavoriteAddress(selectedAddressData = it, type)
            fragment.popFragmentsOrFinish()
        }
        replaceFragmentWhenResumed(fragment, R.id.fragmentContainer)
    }

    /**
     * Home and work are saved at once, with the kind's enum name as their name. A custom entry
     * first asks the user for a name, and nothing is saved unless that sheet submits text.
     */
    private fun saveFavoriteAddress(selectedAddressData: SelectedAddressData, type: AddressKind) {
        val selectedAddress = selectedAddressData.addressModel
        if (type != AddressKind.CUSTOM) {
            viewModel.fetchFavourites(FavouriteRequestModel(
                favId = null,
                favLng = selectedAddress.lng,
                favLat = selectedAddress.lat,
                favAddress = selectedAddress.address,
                favComment = "",
                favType = type.ordinal,
                favName = type.name
                )
            )
        } else {
            // If the fragment is no longer attached to an activity, the name sheet is not shown
            // and the chosen custom address is dropped.
            activity?.supportFragmentManager?.let { manager ->
                val sheet = EditTextBottomSheet.newInstance(
                    fragmentManager = manager,
                    isNumericKeyboard = false,
                    hint = getString(R.string.name_hint)
                )
                sheet.setTextCallback(object : EditTextBottomSheet.TextCallback{
                    override fun onTextSubmitted(text: String) {
                        viewModel.fetchFavourites(FavouriteRequestModel(
                            favId = null,
                            favName = text,
                            favAddress = selectedAddress.address,
                            favLng = selectedAddress.lng,
                            favLat = selectedAddress.lat,
                            favComment = "",
                            favType = type.ordinal
                        )
                        )
                    }
                })
            }
        }
    }

    /**
     * Moves an existing favourite to a new point. The map starts at the stored coordinates when
     * both are present. On a result, the id, name, comment and type are kept, and only the address
     * text and coordinates are replaced.
     */
    private fun editFavoriteAddress(favouriteItem: FavoriteAddressModel) {
        val latitude = favouriteItem.favLat
        val longitude = favouriteItem.favLng
        val locationModel: LocationModel? =
            if (latitude != null && longitude != null) {
                LocationModel(latitude.toDouble(), longitude.toDouble())
            } else {
                null
            }

        val config = SingleAddressChooserConfigs(
            pointTypeToChoose = StopType.PICK_UP,
            showFavorites = false,
            mapInitialLocationModel = locationModel,
            backButtonIsVisible = true,
        )


        // The stored point goes to the chooser as its own list, so it gets no map start point when
        // either coordinate is null.
        val favouriteAddresses = arrayListOf<GeoPoint>()

        if (favouriteItem.favLat != null && favouriteItem.favLng != null)
            favouriteAddresses.add(
                GeoPoint(favouriteItem.favLat!!.toDouble(),
                    favouriteItem.favLng!!.toDouble())
            )

        val fragment = SingleAddressFragment.newInstance(config, favouriteAddresses)

        fragment.setResultCallback {
            saveAddress(
                FavouriteRequestModel(
                    favId = favouriteItem.favId,
                    favName = favouriteItem.favName,
                    favAddress = it.addressModel.address,
                    favLng = it.addressModel.lng,
                    favLat = it.addressModel.lat,
                    favComment = favouriteItem.favComment,
                    favType = favouriteItem.favType!!.ordinal
                )
            )
            fragment.popFragmentsOrFinish()
        }

        replaceFragmentWhenResumed(
            fragment = fragment,
            containerId = R.id.fragmentContainer
        )

    }

    /**
     * Runs three collectors in the view's lifecycle scope, one each for the list, home and work.
     * Because each is tied to the view lifecycle, they stop when the view is destroyed and start
     * again with the next view.
     */
    private fun observeViewModel() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // The outer collect cannot take the next list until the inner ready flow
            // completes, so a list that arrives early is applied only once ready.
            viewModel.favourites.collect { value ->
                ready.collect {
                    value?.let { adapter.submitList(it) }
                }
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main){
            viewModel.home.collect { homeAddress ->
                ready.collect {
                    // The binding is checked again, because the view may be gone by the time ready
                    // finishes.
                    binding?.let {
                        // A null home model clears the title and shows the empty hint. It does not
                        // clear the cached homeFavourite, so that keeps its last non-null value.
                        if (homeAddress != null) {
                            viewModel.homeFavourite = homeAddress
                            binding?.apply {
                                val address = homeAddress.favAddress
                                // A saved home entry with a blank address text is shown in the
                                // same empty state as a missing one.
                                if (address.isNullOrBlank()) {
                                    sectionTitle.text = ""
                                    emptyTitle.isVisible = true
                                }else {
                                    sectionTitle.text = address
                                    emptyTitle.isVisible = false
                                }
                            }
                        } else {
                            binding?.sectionTitle?.text = ""
                            binding?.emptyTitle?.isVisible = true
                        }
                    }

                }
                // Loading ends once the ready signal has finished for the home address
                hideLoading()
            }
        }
        // Unlike the home collector, this one does not end the loading state, so the scroll
        // content appears only after a home emission.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            viewModel.work.collect { workAddress ->
                ready.collect {
                    binding?.let {
                        if (workAddress != null) {
                            // Same caching as home; this is what workFavourite is in the
                            // work tap handler.
                            viewModel.workFavourite = workAddress
                            binding?.apply {
                                val address = workAddress.favAddress
                                if (address.isNullOrBlank()) {
                                    footerText.text = ""
                                    footerTitle.isVisible = true
                                }else {
                                    footerText.text = address
                                    footerTitle.isVisible = false
                                }
                            }
                        } else {
                            binding?.footerText?.text = ""
                            binding?.footerTitle?.isVisible = true

                        }

                    }
                }
            }
        }
    }

    /**
     * Vertical, non-reversed layout. It is set up for each new view, since the recycler belongs to
     * the view and the adapter belongs to the fragment.
     */
    private fun setUpRecyclerView() {
        binding?.run {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recycler.adapter = adapter
        }
    }

    /**
     * The edit button is offered only for custom entries. Its label reads "add name" when the name
     * is blank or exactly "...", which is treated as having no name. The move and delete buttons
     * are offered for every kind.
     */
    private fun showItemOptions(favouriteItem: FavoriteAddressModel) {
        val favType = favouriteItem.favType
        val favName = favouriteItem.favName

        // Edit action is available only for custom favourites
        val editOption =  if (favType == AddressKind.CUSTOM && (favName.isNullOrBlank() || favName == "...")) ActionBottomSheetFragment.ActionButton.EditButton(
            textRes = R.string.add_name_label
        )
        else ActionBottomSheetFragment.ActionButton.EditButton(
            textRes = R.string.edit_name_label)

        val customOption = ActionBottomSheetFragment.ActionButton.CustomButton(
            textRes = R.string.custom_label
        )
        val deleteOption = ActionBottomSheetFragment.ActionButton.DeleteButton()
        val sheet = ActionBottomSheetFragment.show(
            fragmentManager = childFragmentManager,
            editButton = if (favType == AddressKind.CUSTOM) editOption else null,
            deleteButton = deleteOption,
            customButton = customOption
        )

        // The name sheet is built on the options sheet's activity fragment manager. It is
        // prefilled with the current name, or with an empty string when that name is blank or
        // "...".
        sheet.editAction = {
            val favName = if (!favouriteItem.favName.isNullOrBlank()
                && favouriteItem.favName != "...") favouriteItem.favName!! else ""

            val textSheet = sheet.activity?.supportFragmentManager?.let { sManager ->
                EditTextBottomSheet.newInstance(
                    fragmentManager = sManager,
                    isNumericKeyboard = false,
                    hint = sheet.getString(R.string.name_hint),
                    initialText = favName
                )
            }!!
            textSheet.setTextCallback(object : EditTextBottomSheet.TextCallback{
                override fun onTextSubmitted(text: String) {
                    // A submitted name equal to the stored one is not saved. For example,
                    // submitting "Gym" for an entry already named "Gym" sends nothing. Any
                    // different text, even an empty one, is saved with every other field
                    // unchanged.
                    if (text != favouriteItem.favName)
                        saveAddress(
                            FavouriteRequestModel(
                                favId = favouriteItem.favId,
                                favName = text,
                                favComment = favouriteItem.favComment,
                                favAddress = favouriteItem.favAddress,
                                favLat = favouriteItem.favLat,
                                favLng = favouriteItem.favLng,
                                favType = favouriteItem.favType?.ordinal
                            )
                        )
                }
            })
        }

        // "Custom" here reuses the map chooser flow to move the entry to another point.
        sheet.customAction = {
            editFavoriteAddress(favouriteItem)
        }

        // Deletion goes straight to the view model with no confirmation step.
        sheet.deleteAction = {
            viewModel.deleteFavourite(favouriteItem.favId!!)
        }

    }

    /**
     * Hides the scroll content and starts the shimmer. It does not change the shimmer's
     * visibility, so it relies on the shimmer being visible in the layout for hideLoading's check
     * to pass.
     */
    private fun showLoading() {
        binding?.run {
            scroll.isVisible = false
            shimmerLayout.startShimmer()
        }
    }

    /**
     * The visibility check makes this run only once per view. After the first call the shimmer is
     * hidden, so later home emissions skip it.
     */
    private fun hideLoading() {
        binding?.run {
            if (shimmerLayout.isVisible) {
                shimmerLayout.stopShimmer()
                scroll.isVisible = true
                shimmerLayout.isVisible = false
                }
        }
    }

    private fun saveAddress(request: FavouriteRequestModel) {
        viewModel.saveFavourite(
            request
        )
    }
    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the recycler before the view goes
        // away; otherwise it would keep the old view's recycler attached to it.
        binding?.recycler?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A system back press goes through the same pop-or-finish path as the back button.
        addBackPressedCallback { navigateBack() }
        // Loading starts before the observers run, so the first home emission finds the shimmer
        // visible and hideLoading can turn it off.
        showLoading()
        setUpRecyclerView()
        observeViewModel()
        setUpClickListeners()
        // The refresh is requested only after all three collectors have been launched, so results
        // go into flows that are already being observed.
        viewModel.refreshFavourites()

        // Logged on each new view of this screen, including when the user comes back to it.
        Analytics.logEvent("open_favorites");
    }

}
