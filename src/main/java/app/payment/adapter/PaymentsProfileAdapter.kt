/*
 * Shows ProfileModel items in a RecyclerView and uses each item's type ordinal as its view type.
 * PROFILE items get a row with a name, an icon and a more-options button, and ADD_NEW_PROFILE
 * items get an add-new row. onCreateViewHolder turns the ordinal back into a type through
 * ProfileType.fromOrdinal, and onBindViewHolder picks the bind call by holder class. Both holders
 * are inner classes, so their click handlers reach the constructor's ProfileClickCallback and the
 * adapter's items.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setOnDebouncedClickListener
import app.payment.model.PaymentProfileKind
import app.payment.model.ProfileModel
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.ui.binding.ConstraintTwoImagesBinding
import app.ui.binding.FrameTextBinding2

class PaymentsProfileAdapter(private val clickListener: ProfileClickCallback) :
    ListAdapter<ProfileModel, RecyclerView.ViewHolder>(
        ProfileDiffCallback()
    ) {

    interface ProfileClickCallback {

        fun onProfileSelected(profile: ProfileModel)

        fun onMoreOptionsClicked(profile: ProfileModel.ProfileEntry)

        fun onAddNewProfileClicked()

    }

    inner class ProfileViewHolder(
        private val binding: ConstraintTwoImagesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null position and any value other than Family or Work both fall back to the custom
         * icon, so only Family and Work get their own drawables.
         */
        private fun getProfileIconRes(type: Int?): Int {
            return when (type) {
                null -> DrawableRes.profileCustomIcon
                PaymentProfileKind.Custom.value -> DrawableRes.profileCustomIcon
                PaymentProfileKind.Family.value -> DrawableRes.profileFamilyIcon
                PaymentProfileKind.Work.value -> DrawableRes.profileWorkIcon
                else -> DrawableRes.profileCustomIcon
            }
        }

        fun bind(position: Int) {
            // The cast relies on this holder being created only for the PROFILE view type; any
            // other ProfileModel subclass at this position would throw ClassCastException.
            val profilEntry = getProfileItem(position) as ProfileModel.ProfileEntry
            binding.captionText.text = profilEntry.name
            binding.secondImage.setImageResource(
                getProfileIconRes(profilEntry.position)
            )
            // Each bind replaces the earlier listeners, so a recycled holder reports the entry
            // captured at its latest bind.
            binding.root.setOnDebouncedClickListener {
                clickListener.onProfileSelected(
                    profilEntry
                )
            }
            binding.moreOptionsImageView.setOnDebouncedClickListener {
                clickListener.onMoreOptionsClicked(profilEntry)

            }


        }
    }

    inner class AddNewProfileViewHolder(
        private val binding: FrameTextBinding2
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.addNewPaymentTextView.text = binding.root.context.getText(StyleIds.addNewProfileText)
            binding.root.setOnDebouncedClickListener {
                binding.addNewPaymentTextView.isSelected = true
                clickListener.onAddNewProfileClicked()
                binding.root.setBackgroundTint(ColorRes.selectedTint)
            }

        }
    }

    class ProfileDiffCallback : DiffUtil.ItemCallback<ProfileModel>() {
        override fun areItemsTheSame(
            oldItem: ProfileModel,
            newItem: ProfileModel
        ): Boolean {
            // Identity and contents use the same equality check, so an item with any changed field
            // counts as removed and inserted rather than updated.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ProfileModel,
            newItem: ProfileModel
        ): Boolean {
            return oldItem == newItem
        }
    }


    private fun getProfileItem(position: Int) = getItem(position)

    /**
     * The ordinal becomes the view type, and onCreateViewHolder decodes it with fromOrdinal, so
     * both sides follow the enum's order.
     */
    override fun getItemViewType(position: Int): Int =
        getProfileItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileViewHolder) {
            holder.bind(position)
        } else if (holder is AddNewProfileViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (ProfileModel.ProfileType.fromOrdinal(viewType)) {
            ProfileModel.ProfileType.PROFILE -> {
                // Inflating with attachToParent set to false leaves attaching the view to
                // RecyclerView.
                val binding = ConstraintTwoImagesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ProfileViewHolder(binding)
            }

            ProfileModel.ProfileType.ADD_NEW_PROFILE -> {
                val binding = FrameTextBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AddNewProfileViewHolder(binding)
            }
        }
    }

}
