/*
 * Shows a location-permission screen whose accept button starts a LocationRequester, and ends by
 * sending the host MainActivity to its start screen. When the requester delivers coordinates, they
 * are saved in AppPreferences first; a null result skips saving. If either of the requester's
 * other two callbacks fires, a single-address picker opens instead, and the address chosen there
 * is saved before the same routing.
 */
package am.quanoza.main.presentation.location

import app.address.chooser.LocationModel
import app.address.chooser.SingleAddressChooserConfigs
import app.address.chooser.StopType
import app.ui.binding.FragmentLocationPermissionBinding
import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.session2.LocationRequester
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.performFragmentTransaction
import app.fragment.transition.popFragmentsOrFinish
import app.session3.AppPreferences
import app.resources.ResourceIds
import ru.alneria.sdk.coordinates.GeoPoint

class LocationPermissionFragment : BaseFragment<FragmentLocationPermissionBinding>(
    FragmentLocationPermissionBinding::inflate
) {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Built when the fragment is constructed, with three callbacks: the first receives a nullable
     * coordinate, and the other two both fall back to the manual address picker.
     */
    private val locationHelper =
        LocationRequester(this, { latLng ->
            if (latLng != null) {
                val lastModel = LocationModel(
                    latLng.latitude,
                    latLng.longitude
                )

                AppPreferences.lastLocationModel = lastModel
            }
            (activity as? MainActivity)?.routeToStartScreen()
        },
            {
                openAddressPicker()
            },
            {
                openAddressPicker()
            })

    private fun openAddressPicker() {
        val config = SingleAddressChooserConfigs(
            StopType.PICK_UP,
            true,
            null,
            false
        )
        // The picker gets a list holding one GeoPoint. Its result callback stores the chosen
        // address's lat and lng, pops the picker, then routes through the picker's own activity.
        val addressFragment = SingleAddressFragment.newInstance(config, arrayListOf(GeoPoint(40.177595, 44.512563))).also { fragment ->
            fragment.setResultCallback { selectedAddressData ->
                AppPreferences.lastLocationModel = selectedAddressData.addressModel.run { LocationModel(lat, lng) }
                fragment.popFragmentsOrFinish()
                (fragment.activity as? MainActivity)?.routeToStartScreen()
            }
        }

        // Added through the activity's fragment manager into the shared container, not as a child
        // of this fragment.
        requireActivity().supportFragmentManager.performFragmentTransaction(addressFragment, ResourceIds.fragmentContainer)

    }

    private fun bindAcceptButton() {
        binding?.apply {
            // Local to this call, so the debounce time restarts at zero whenever the view is
            // created again.
            var lastClickedTime = 0L
            this.acceptButton.setOnClickListener(object : View.OnClickListener {
                // Ignores repeated taps within 600 ms
                override fun onClick(view: View) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Example: taps at 1000 and 1400 ms elapsed differ by 400, under 600, so only
                    // the first starts the requester; a tap at 1600 differs by 600 and passes.
                    if (elapsedRealtime - lastClickedTime >= 600L) {
                        lastClickedTime = elapsedRealtime
                        locationHelper.start()
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback(false) {

        }
        bindAcceptButton()
    }


    companion object {
        fun newInstance(): LocationPermissionFragment =
            LocationPermissionFragment()
    }
}
