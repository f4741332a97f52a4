/*
 * Shows the kerpak intro slides the user has not yet dismissed, then hosts KerpakFragment for the
 * kiosk passed in the intent, and forwards token-refresh events to the view model. syncSliderPages
 * reads the list of dismissed slide ids stored under the kerpak intro key. It keeps only the
 * unseen slides and hands the ids it will show, merged with the dismissed ones, to IntroConfig.
 * IntroSliderActivity later stores those ids under the same key.
 */
package am.quanoza.main.app.screens.kerpak.ui

import am.quanoza.main.app.models.SliderPage
import android.os.Bundle
import androidx.activity.viewModels
import events.EventListener
import events.EventType
import onboarding.IntroConfig
import onboarding.IntroSliderBuilder
import res.ColorIds
import res.LayoutIds
import res.ViewIds
import kotlinx.serialization.builtins.serializer
import storage.AuthStorage
import utils.SlideValues
import viewmodel.KerpakViewModel

class KerpakActivity : BaseKerpakActivity(), EventListener {

  private val viewModel: KerpakViewModel by viewModels()

  private fun syncSliderPages() {
    val sliderPages = IntroConfig.kerpakSlides()
    // If IntroConfig has no kerpak slides, nothing is recorded and no slider starts.
    sliderPages?.let { slides ->
      val dontShowList =
        AuthStorage.getList(IntroConfig.kerpakIntroKey(), String.serializer())
      val selectedSlides = mutableListOf<String>()
      val slideList = mutableListOf<SliderPage>()
      // An empty stored list means nothing was dismissed yet, so the else branch shows every
      // slide.
      if (dontShowList.isNotEmpty()) {
        for (slide in slides) {
          if (!dontShowList.contains(slide.id)) {
            selectedSlides.add(slide.id)
            slideList.add(
              SliderPage(
                slide.id,
                slide.title,
                SlideValues.resolve(slide.description),
                SlideValues.resolve(slide.image),
                ColorIds.kerpak_slide_background
              )
            )
          }
        }
        // Ids are recorded only when at least one slide is new. For slides A, B, C with A stored,
        // the saved ids become B, C, A, so the stored list only grows.
        if (selectedSlides.isNotEmpty()) {
          selectedSlides.addAll(dontShowList)
          IntroConfig.setKerpakSlideIds(selectedSlides)
        }
      } else {
        for (slide in slides) {
          selectedSlides.add(slide.id)
          slideList.add(
            SliderPage(
              slide.id,
              slide.title,
              SlideValues.resolve(slide.description),
              SlideValues.resolve(slide.image),
              ColorIds.kerpak_slide_background
            )
          )
        }
        IntroConfig.setKerpakSlideIds(selectedSlides)
      }
      // When every slide was already dismissed, the slider is not started at all.
      if (slideList.isNotEmpty()) {
        val dataHolder: IntroSliderBuilder = IntroSliderBuilder(
          this,
          IntroConfig.kerpakIntroKey()
        )
        slideList.forEach { slide ->
          dataHolder.addPage(
            slide
          )
        }
        dataHolder.start()
      }
    }
  }

  override fun onEvent(eventId: EventType, eventData: Any?) {
    when (eventId) {
      EventType.REFRESH_TOKEN -> viewModel.refreshToken()
      else -> Unit
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.activity_kerpak)
    // A missing extra gives -1, which is passed unchanged to the fragment.
    val kioskId = intent.getIntExtra("KioskId", -1)
    syncSliderPages()
    val bundle = Bundle()
    bundle.putInt("KioskId", kioskId)
    val fragment = KerpakFragment.newInstance(bundle)
    supportFragmentManager
      .p()
      .r(ViewIds.kerpak_container, fragment)
      .i()
  }
}
