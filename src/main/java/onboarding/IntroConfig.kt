package onboarding

/**
 * Keys under which each intro's seen slides are stored, and the slide ids each intro shows; an
 * intro whose ids were never set has none (null).
 */
object IntroConfig {

    private var firstIntroSlideIds: List<String>? = null
    private var secondIntroSlideIds: List<String>? = null
    private var thirdIntroSlideIds: List<String>? = null
    private var kerpakSlideIds: List<String>? = null

    fun firstIntroKey() = "first_intro"

    fun secondIntroKey() = "second_intro"

    fun thirdIntroKey() = "third_intro"

    fun kerpakIntroKey() = "kerpak_intro"

    fun firstIntroSlideIds() = firstIntroSlideIds

    fun secondIntroSlideIds() = secondIntroSlideIds

    fun thirdIntroSlideIds() = thirdIntroSlideIds

    fun kerpakSlideIds() = kerpakSlideIds
}
