/*
 * Presents a horizontal pager of onboarding slides built from a SliderData parcel. The background
 * colour fades between neighbouring slides, dots show the current page, and skip and start buttons
 * close the screen. loadSlides fills slides and backgroundColors in parallel, one entry per page,
 * and sets introKey. Because addDotIndicators, setupViewPager and markIntroSeen all read that
 * state, onCreate must call loadSlides before them. Marking the intro seen copies IntroConfig's
 * slide-id list for the current key into AuthStorage under that key. KerpakActivity reads that
 * stored list to skip slides.
 */
package am.quanoza.main.app.screens.intro

import am.quanoza.main.app.models.SliderData
import adapters.IntroPagerAdapter
import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.IntroSliderBinding
import onboarding.IntroConfig
import res.DrawableIds
import res.StringIds
import kotlinx.serialization.builtins.serializer
import storage.AuthStorage
import utils.DimensionUtils
import utils.ScreenUtils

class IntroSliderActivity : AppCompatActivity() {

    private lateinit var binding: IntroSliderBinding

    /**
     * Holds one fragment per page, in the same order as backgroundColors and dots.
     */
    private var slides = mutableListOf<Fragment>()

    private var dots = mutableListOf<View>()

    private val backgroundColors = mutableListOf<Int>()

    private lateinit var introKey: String

    private fun updateDots(position: Int) {
        dots.forEachIndexed { index, dot ->
            dot.isSelected = index == position
        }
    }

    private fun updateNavigation(position: Int) {
        // Reaching the last page marks the intro as seen even if the user never taps start.
        if (position == slides.size - 1) {
            markIntroSeen()
            binding.startButton.visibility = View.VISIBLE
            binding.skipButton.visibility = View.GONE
        } else {
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.text = getString(StringIds.intro_skip_text)
            binding.startButton.visibility = View.GONE
        }
        updateDots(position)
    }

    private fun loadSlides(introSlideData: SliderData?) {
        if (introSlideData == null) {
            // A missing or unreadable slider_data extra aborts onCreate with an exception.
            throw IllegalArgumentException()
        } else {
            introKey = introSlideData.introKey
            for (data in introSlideData.sliderPages.pages) {
                slides.add(IntroSlideFragment.newInstance(data))
                // The colour is resolved once here, so the scroll callback can blend plain ARGB
                // ints.
                backgroundColors.add(ContextCompat.getColor(this, data.bgColorRes))
            }
        }
    }

    private fun setupViewPager(): ViewPager2 {
        val adapter = IntroPagerAdapter(this, slides)
        return binding.viewPager.apply {
            this.adapter = adapter
            // Every page is kept alive, so returning to an earlier slide does not recreate its
            // fragment.
            offscreenPageLimit = slides.size
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(
                        position, positionOffset,
                        positionOffsetPixels
                    )
                    // While the user drags between two pages, the colour is blended by the scroll
                    // fraction. At position 0 with offset 0.25, the background is one quarter of
                    // the way from page 0's colour to page 1's.
                    if (position < adapter.getItemCount() - 1 && position < backgroundColors.size - 1) {
                        this@apply.setBackgroundColor(
                            ArgbEvaluator().evaluate(
                                positionOffset,
                                backgroundColors[position], backgroundColors[position + 1]
                            ) as Int
                        )
                    } else {
                        // On the last page there is no next colour, so the final page's colour is
                        // used as is.
                        this@apply.setBackgroundColor(
                            backgroundColors.get(
                                backgroundColors.size - 1
                            )
                        )
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateNavigation(position)
                }
            })
        }
    }

    private fun addDotIndicators() {
        // Each page gets one 8dp dot with 5dp margins, appended in page order, so dot index
        // matches page position.
        slides.forEachIndexed { index, _ ->
            val dot = View(this)
            val params = LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(8),
                ScreenUtils.dpToPx(8)
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(5f),
                    DimensionUtils.dpToPx(5f),
                    DimensionUtils.dpToPx(5f),
                    DimensionUtils.dpToPx(5f)
                )
            }
            dot.layoutParams = params
            dot.setBackgroundResource(DrawableIds.intro_dot)
            // The pager starts on page 0, so only the first dot begins selected.
            dot.isSelected = index == 0
            binding.dotsContainer.addView(dot)
            dots.add(dot)
        }
    }

    private fun setupWindow() {
        window.run {
            // Lets the content lay out behind the status bar, which is then made transparent.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    private fun setupClickListeners() {
        binding.skipButton.setOnClickListener {
            onNextClicked(it)
        }

        binding.startButton.setOnClickListener {
            onGetStartedClicked(it)
        }
    }

    /**
     * Skip and start behave the same: both store the seen ids and close the screen.
     */
    private fun onNextClicked(view: View) = markIntroSeen().also { finish() }

    private fun onGetStartedClicked(view: View) = markIntroSeen().also { finish() }

    /**
     * Only the four keys IntroConfig exposes are handled; any other key, or a null id list, writes
     * nothing. The saved list replaces whatever was stored under introKey.
     */
    private fun markIntroSeen() {
        if (introKey == IntroConfig.firstIntroKey()) {
            IntroConfig.firstIntroSlideIds()?.let {
                AuthStorage.putList(
                    introKey,
                    it,
                    String.serializer()
                )
            }
        } else if (introKey == IntroConfig.secondIntroKey()) {
            IntroConfig.secondIntroSlideIds()?.let {
                AuthStorage.putList(
                    introKey,
                    it,
                    String.serializer()
                )
            }
        } else if (introKey == IntroConfig.thirdIntroKey()) {
            IntroConfig.thirdIntroSlideIds()?.let {
                AuthStorage.putList(
                    introKey,
                    it,
                    String.serializer()
                )
            }
        } else if (introKey == IntroConfig.kerpakIntroKey()) {
            IntroConfig.kerpakSlideIds()?.let {
                AuthStorage.putList(
                    introKey,
                    it,
                    String.serializer()
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize view binding
        binding = IntroSliderBinding.inflate(layoutInflater)

        // Setup window flags for a transparent status bar
        setupWindow()

        // Set content view
        setContentView(binding.root)

        // Get intro slide data from intent
        val introSlideData = intent?.extras?.getParcelable<SliderData>("slider_data")

        // Load slides data
        loadSlides(introSlideData)

        // Setup view pager and indicators
        addDotIndicators()
        // Page 0 does not run updateNavigation until a page-selected callback fires. Until then,
        // the buttons keep their layout visibility.
        setupViewPager()

        // Setup click listeners
        setupClickListeners()
    }
}
