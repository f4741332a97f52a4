/*
 * Lists AttachUserModel items as user rows plus an add-new-user row, and forwards taps to a
 * UserActionListener. Each item's type ordinal doubles as its view type, which onCreateViewHolder
 * converts back to choose the binding and holder. onBindViewHolder then fills the row and attaches
 * a click listener that drops repeat taps. UserDiffCallback compares lists by equality.
 */
package payment.profiles.adapters

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes
import app.resources.StyleIds
import app.ui.binding.FrameTextBinding2
import app.ui.binding.TextImageBinding
import attach.AttachUserModel

class AttachUsersAdapter(
    private val listener: UserActionListener
) : ListAdapter<AttachUserModel, RecyclerView.ViewHolder>(UserDiffCallback()) {

    interface UserActionListener {
        fun onAddNewUserClick()
        fun onUserClick(user: AttachUserModel.AttachUser)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        // onCreateViewHolder reads this number back through fromOrdinal, so both sides depend on
        // the same enum order.
        return model.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No else branch: the two branches must cover every value fromOrdinal returns, or this
        // does not compile.
        return when (AttachUserModel.AttachUserType.fromOrdinal(viewType)) {
            AttachUserModel.AttachUserType.ADD_NEW_USER -> {
                val binding = FrameTextBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddNewUserViewHolder(binding)
            }

            AttachUserModel.AttachUserType.USER -> {
                val binding = TextImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        when (holder) {
            is UserViewHolder -> holder.bind(position)
            is AddNewUserViewHolder -> holder.bind()
        }
    }

    inner class UserViewHolder(
        private val binding: TextImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val model = getItem(position) ?: return
            // Assumes a row of USER view type holds an AttachUser; any other model throws
            // ClassCastException.
            val user = model as AttachUserModel.AttachUser
            binding.text.text = user.name
            // Taps within 600 ms of the last handled one are ignored
            var lastClickTime = 0L
            // A fresh closure on each bind resets the clock to 0, so the first tap after binding
            // is checked against 0. Example: taps at 5000 and 5300 ms; only the first is handled.
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    listener.onUserClick(user)
                }
            }
        }
    }

    inner class AddNewUserViewHolder(
        private val binding: FrameTextBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.frameLayout.background =
                ContextCompat.getDrawable(itemView.context, ColorRes.addNewItemBackground)
            // The label is set again from the addNewUser string on every bind.
            binding.addNewPaymentTextView.text = itemView.context.getString(StyleIds.addNewUser)
            // Taps within 600 ms of the last handled one are ignored
            var lastClickTime = 0L
            binding.addNewPaymentTextView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    // Marks the label selected before the listener is told.
                    binding.addNewPaymentTextView.isSelected = true
                    listener.onAddNewUserClick()
                }
            }
        }
    }

    class UserDiffCallback : DiffUtil.ItemCallback<AttachUserModel>() {
        /**
         * With equality as identity, an edited user is diffed as a removal plus an insertion, and
         * areContentsTheSame only sees equal pairs.
         */
        override fun areItemsTheSame(oldItem: AttachUserModel, newItem: AttachUserModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AttachUserModel,
            newItem: AttachUserModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
