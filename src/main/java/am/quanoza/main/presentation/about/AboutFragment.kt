/*
 * Shows the about screen: expandable text with a toggle, buttons that open email, web pages and a
 * location-dependent social page through ACTION_VIEW intents, and back navigation. onViewCreated
 * wires the back callback and click listeners and logs an analytics event. The social button asks
 * LocationProvider for the last location, and handleLocation reverse-geocodes it into a country
 * code that picks which page resource is appended to a base URL resource. Failures while opening
 * email or the location-chosen page are printed and otherwise ignored.
 */
package am.quanoza.main.presentation.about

import app.ui.binding.FragmentAboutGgBinding
import am.quanoza.main.shared.base.BaseFragment
import analytics.Analytics
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.popFragmentsOrFinish
import app.resources.StyleIds
import app.session2.LocationProvider
import java.util.Locale

@AndroidEntryPoint(BaseFragment::class)
class AboutFragment : Hilt_AboutFragment<FragmentAboutGgBinding>(
    FragmentAboutGgBinding::inflate,
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back press and the back button both go through navigateBack, so they behave
        // alike.
        addBackPressedCallback { navigateBack() }
        setupClickListeners()
        Analytics.logEvent("open_about")
    }

    override fun onResume() {
        super.onResume()
        // Making the root focusable in touch mode and requesting focus on every resume lets the
        // fragment's view take focus again each time it returns to the foreground.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    // ===== Click Listeners =====

    private fun setupClickListeners() {
        // binding is nullable, and when it is null no listener is set, so every button stays
        // inert.
        binding?.let { b ->
            b.aboutTextLayout.setOnDebouncedClickListener {
                // The label and arrow are chosen from the state before toggle() runs. If the
                // layout is expanded now, it is about to collapse, so it shows the show-more text
                // with the arrow at 0 degrees.
                if (b.aboutExpandableLayout.isExpanded()) {
                    b.expandTextView.text = getString(StyleIds.about_show_more)
                    b.expandArrow.rotation = 0f
                } else {
                    b.expandTextView.text = getString(StyleIds.about_show_less)
                    b.expandArrow.rotation = 180f
                }
                b.aboutExpandableLayout.toggle()
            }
            b.contactUsBtn.setOnDebouncedClickListener {
                try {
                    // The address comes from a string resource. If no app handles the mailto
                    // intent, startActivity throws and the exception is only printed.
                    val uri = Uri.parse("mailto:" + resources.getString(StyleIds.contact_email))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    intent.putExtra(Intent.EXTRA_TEXT, "")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            b.instagramBtn.setOnDebouncedClickListener {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_company/"))
                startActivity(intent)
            }
            b.teamggBtn.setOnDebouncedClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/"))
                startActivity(intent)
            }
            b.fbBtn.setOnDebouncedClickListener { requestLocation() }
            b.privacyPolicyTextView.setOnDebouncedClickListener {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy?lang=hy"))
                startActivity(intent)
            }
            b.termsAndConditionsTextView.setOnDebouncedClickListener {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms-conditions?lang=hy"))
                startActivity(intent)
            }
            b.backButton.setOnDebouncedClickListener { navigateBack() }
        }
    }

    // ===== Navigation =====

    private fun navigateBack() {
        popFragmentsOrFinish()
    }

    // ===== Location =====

    private fun requestLocation() {
        // A null location, such as when none is available, is dropped and the click does nothing.
        LocationProvider.requestLastLocation { location ->
            location?.let { handleLocation(it) }
        }
    }

    // Opens the country-specific page: the Armenian one when the country is unknown or "AM"
    private fun handleLocation(location: Location) {
        // Geocoder uses the device's default locale. getFromLocation asks for at most one result,
        // and only the first address's country code is compared.
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        try {
            val addresses =
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]
                // Any code other than "AM", including a null countryCode, takes the default page.
                if (address.countryCode == "AM") {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(resources.getString(StyleIds.facebook_base_url) + resources.getString(StyleIds.facebook_page_armenia))
                    )
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(resources.getString(StyleIds.facebook_base_url) + resources.getString(StyleIds.facebook_page_default))
                    )
                    startActivity(intent)
                }
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(resources.getString(StyleIds.facebook_base_url) + resources.getString(StyleIds.facebook_page_armenia))
                )
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any geocoding or launch failure falls back to the same page as an empty result. The
            // inner try keeps a second failure from escaping the click handler.
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(resources.getString(StyleIds.facebook_base_url) + resources.getString(StyleIds.facebook_page_armenia))
                )
                startActivity(intent)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * args defaults to an empty Bundle, so arguments is never null for instances built here.
         */
        fun newInstance(args: Bundle = Bundle()): AboutFragment {
            return AboutFragment().apply { arguments = args }
        }
    }
}
