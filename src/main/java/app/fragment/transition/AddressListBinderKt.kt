package app.fragment.transition

import android.view.View

import am.quanoza.main.R

import app.ui.binding.ItemHeaderBinding

object AddressListBinderKt {
    /**
     * Calculates the value for the next-address icon when the route has exactly two addresses,
     * based on the lengths of the first and the last address.
     *
     * @param length1 the length of the first string
     * @param length2 the length of the second string
     * @return the calculated value as a float
     */
    @JvmStatic
    @JvmName(name = "twoStopIconBias")
    fun twoStopIconBias(length1: Int, length2: Int): Float {
        // Handle case where length1 is greater than length2
        if (length1 > length2) {
            // A larger diff moves the value further above 0.5. A diff over 20 gives 0.76 unless
            // the shorter address is over 20. E.g. lengths 35 and 10: diff 25, length2 not over
            // 20, so 0.76.
            val diff = length1 - length2
            return when {
                diff <= 10 -> 0.5f
                diff <= 20 -> 0.6f
                length2 > 20 -> 0.6f
                else -> 0.76f
            }
        }
        // Handle case for length2 being greater than length1
        else if (length1 < length2) {
            // This mirrors the branch above around 0.5: 0.4 = 0.5 - 0.1 and 0.24 = 0.5 - 0.26.
            // E.g. lengths 10 and 35 give 0.24.
            val diff = length2 - length1
            return when {
                diff <= 10 -> 0.5f
                diff <= 20 -> 0.4f
                length1 > 20 -> 0.4f
                else -> 0.24f
            }
        }
        // Handle case where length1 and length2 are equal
        else {
            return 0.5f
        }
    }

    /**
     * Same thresholds as twoStopIconBias but not symmetric: equal lengths and diffs up to 10 both
     * give 0.43. E.g. lengths 40 and 25: diff 15, so 0.55.
     */
    @JvmStatic
    @JvmName(name = "multiStopIconBias")
    fun multiStopIconBias(length1: Int, length2: Int): Float {
        if (length1 > length2) {
            val diff = length1 - length2
            return when {
                diff <= 10 -> 0.43f
                diff <= 20 -> 0.55f
                length2 > 20 -> 0.45f
                else -> 0.55f
            }
        } else if (length1 < length2) {
            val diff = length2 - length1
            return when {
                diff <= 10 -> 0.43f
                diff <= 20 -> 0.38f
                length1 > 20 -> 0.42f
                else -> 0.27f
            }
        }
        return 0.43f
    }

    /**
     * Binds the list of addresses to the ItemHeaderBinding based on the number of addresses.
     * @param binding ItemHeaderBinding: The binding object for the item header.
     * @param addresses List<String>: The list of addresses to bind to the ItemHeaderBinding.
     * @param isTap Boolean (default: false): With a single address, hides the drop-off field and centers the pickup address.
     */
    @JvmStatic
    @JvmName(name = "bindAddresses")
    fun bindAddresses(binding: ItemHeaderBinding, addresses: List<String>, isTap: Boolean = false) {
        with(binding) {
            // An empty list returns here with the binding left unchanged. With one address, start
            // and end are the same length.
            val start = addresses.firstOrNull()?.length ?: return
            val end = addresses.lastOrNull()?.length ?: return
            if (addresses.size > 2) {
                this.icNextAddressImageView.visibility = View.VISIBLE
                this.icNextAddressImageView.setDimensionRatioForView(root, multiStopIconBias(start, end))
                this.icStopAddressImageView.visibility = View.VISIBLE
                // This counts the addresses between the first and the last; e.g. 5 addresses show
                // "3".
                this.stopCountsTextView.text = (addresses.size - 2).toString()
                this.stopCountsTextView.visibility = View.VISIBLE
                this.dropOffAddressTextView.visibility = View.VISIBLE
                this.pickUpAddressTextView.setEllipsizeFade(fadingView = this.pickupAddressGradientView)
                this.pickUpAddressTextView.text = addresses.firstOrNull()
                this.dropOffAddressTextView.text = addresses.lastOrNull()
                this.dropOffAddressTextView.setTextColorRes(R.color.drop_off_address_text)
                this.dropOffAddressTextView.setFontResource(R.font.address_font)
            } else if (addresses.size == 2) {
                this.icNextAddressImageView.visibility = View.VISIBLE
                this.icNextAddressImageView.setDimensionRatioForView(root, twoStopIconBias(start, end))
                this.icStopAddressImageView.visibility = View.GONE
                this.pickUpAddressTextView.setEllipsizeFade(fadingView = this.pickupAddressGradientView)
                this.stopCountsTextView.visibility = View.GONE
                this.pickUpAddressTextView.text = addresses.firstOrNull()
                this.dropOffAddressTextView.text = addresses.lastOrNull()
                this.dropOffAddressTextView.visibility = View.VISIBLE
                this.dropOffAddressTextView.setTextColorRes(R.color.drop_off_address_text)
                this.dropOffAddressTextView.setFontResource(R.font.address_font)
            } else {
                // Only a single address reaches here. In tap mode the icon is INVISIBLE rather
                // than GONE, so it still takes up its space in the layout.
                if (isTap) {
                    this.dropOffAddressTextView.visibility = View.GONE
                    this.icNextAddressImageView.visibility = View.INVISIBLE
                    this.pickUpAddressTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    this.icNextAddressImageView.setDimensionRatioForView(root, 1.0f)
                } else {
                    this.dropOffAddressTextView.visibility = View.VISIBLE
                    this.icNextAddressImageView.visibility = View.VISIBLE
                    this.icNextAddressImageView.setDimensionRatioForView(root, 0.65f)
                }
                this.icStopAddressImageView.visibility = View.GONE
                this.stopCountsTextView.visibility = View.GONE
                // The drop-off placeholder text, color and font are set in both modes, even when
                // the field is hidden.
                this.dropOffAddressTextView.text =
                    root.context.getString(R.string.drop_off_placeholder)
                this.dropOffAddressTextView.setTextColorRes(R.color.placeholder_text)
                this.dropOffAddressTextView.setFontResource(R.font.placeholder_font)
                this.pickUpAddressTextView.text = addresses.firstOrNull()
            }
        }
    }
}

fun ItemHeaderBinding.bindAddresses(addresses: List<String>, isTap: Boolean = false) =
    AddressListBinderKt.bindAddresses(this, addresses, isTap)
