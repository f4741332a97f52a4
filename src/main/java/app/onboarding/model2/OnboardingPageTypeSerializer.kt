/*
 * Gives the nullable layout field an EnumSerializer built for OnboardingPageType, passing
 * descriptor, decoding and encoding straight through to it.
 */
package app.onboarding.model2

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OnboardingPageTypeSerializer : KSerializer<OnboardingPageType?> {
    /**
     * Built once with this object and shared by every call.
     */
    private val delegate = EnumSerializer(OnboardingPageType::class)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    /**
     * Whatever the delegate returns or throws reaches the caller unchanged.
     */
    override fun deserialize(decoder: Decoder): OnboardingPageType? {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: OnboardingPageType?) {
        delegate.serialize(encoder, value)
    }
}
