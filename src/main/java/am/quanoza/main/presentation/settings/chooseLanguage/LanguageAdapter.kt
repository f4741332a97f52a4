package am.quanoza.main.presentation.settings.chooseLanguage

import app.ui.binding.ListItemMutableMapStateBinding
import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.setFontResource
import app.fragment.transition.startAnimation

import app.resources.DefaultDrawableResources

import kotlin.jvm.internal.Ref

/**
 * RecyclerView adapter for displaying available languages with selection functionality.
 *
 * This adapter manages a list of LanguageModel items and handles their display,
 * selection state, and user interaction.
 * 
 * @property listener Callback interface for language selection events
 */
class LanguageAdapter(
    private val listener: OnLanguageSelectedListener,
) : ListAdapter<LanguageModel, LanguageAdapter.LanguageViewHolder>(LanguageModel.diffCallback) {

    /** Position of the currently selected language item */
    private var selectedPosition: Int? = null

    /**
     * Creates new ViewHolder instances for RecyclerView.
     *
     * @param parent The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View
     * @return A new LanguageViewHolder instance
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ListItemMutableMapStateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return LanguageViewHolder(binding)
    }

    /**
     * Binds data to an existing ViewHolder.
     *
     * @param holder The ViewHolder to bind data to
     * @param position The position in the list
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Interface for language selection callbacks.
     */
    interface OnLanguageSelectedListener {
        /**
         * Called when a language is selected.
         *
         * @param currentLanguage The selected language model
         */
        fun onLanguageSelected(currentLanguage: LanguageModel)
    }

    /**
     * ViewHolder for language items in the list.
     */
    inner class LanguageViewHolder(
        private val binding: ListItemMutableMapStateBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Special click listener that debounces multiple click events.
         * Ensures the selection logic is only executed once for each interval.
         */
        private inner class ItemClickListener(
            private val lastClick: Ref.LongRef,
            private val delay: Long,
            private val position: Int,
            private val adapter: LanguageAdapter,
            private val language: LanguageModel,
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val thisClick = SystemClock.elapsedRealtime()
                // Same 600 ms debounce as the fragment's buttons. Each bind makes a fresh LongRef,
                // so a rebind resets the window.
                if (thisClick - lastClick.element < delay) return
                lastClick.element = thisClick

                // Tapping the row that is already selected changes nothing.
                adapter.selectedPosition?.let {
                    if (position == it) return
                }
                // The new row is flagged and redrawn before the old one is cleared. The model is
                // changed in place and the list is not resubmitted, so notifyItemChanged is what
                // makes each row rebind.
                language.isSelected = true
                adapter.notifyItemChanged(position)

                adapter.selectedPosition?.let {
                    adapter.getItem(it).isSelected = false
                    adapter.notifyItemChanged(it)
                }

                // Call the listener and update the selected position
                adapter.listener.onLanguageSelected(language)
                // Set after the callback, so during onLanguageSelected the field still holds the
                // previous row.
                adapter.selectedPosition = position
            }
        }

        /**
         * Binds a language model to the view and sets up click listeners.
         *
         * @param position The position in the list
         */
        fun bind(position: Int) {
            val adapter = this@LanguageAdapter
            val language = adapter.getItem(position)
            binding.languageTextTextView.text = language.languageName
            
            // Initialize the currently selected position if this is the selected item
            if (adapter.selectedPosition == null && language.isSelected) {
                // selectedPosition stays null until a row flagged as selected is bound. Only the
                // first such row is taken.
                adapter.selectedPosition = position
            }
            
            // Set up click listener with debouncing
            val itemClickListener = ItemClickListener(
                lastClick = Ref.LongRef(),
                delay = 600L,
                position = position,
                adapter = adapter,
                language = language,
            )
            // The listener captures this bind's position and model, so it is replaced on every
            // bind.
            binding.root.setOnClickListener(itemClickListener)
            
            // Update UI based on selection state
            if (language.isSelected) {
                binding.languageTextTextView.setFontResource(DefaultDrawableResources.FONT_SELECTED)
                // Both branches call updateItemSelection, which reads isSelected itself; they
                // differ only in font and in call order.
                adapter.updateItemSelection(
                    selectedView = binding.languageItemView,
                    imageView = binding.languageSelectedImageView,
                    language = language,
                )
            } else {
                adapter.updateItemSelection(
                    selectedView = binding.languageItemView,
                    imageView = binding.languageSelectedImageView,
                    language = language,
                )
                binding.languageTextTextView.setFontResource(DefaultDrawableResources.FONT_UNSELECTED)
            }
        }
    }

    /**
     * Animates the selection state change of a language item.
     *
     * @param selectedView The view to animate
     * @param imageView The selection indicator image view
     * @param language The language model being updated
     */
    private fun updateItemSelection(
        selectedView: View,
        imageView: ImageView,
        language: LanguageModel,
    ) {
        // Made visible first so the 700 ms fade-in is seen, not applied to a hidden view.
        if (language.isSelected) {
            selectedView.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            imageView.startAnimation()
            selectedView.fadeIn(700L)
        } else {
            // The row stays visible through the 400 ms fade and is hidden only when the animation
            // ends.
            selectedView.fadeOut(400L).addListener(HideOnAnimationEndListener(language, selectedView))
            imageView.visibility = View.GONE
        }
    }

    /**
     * Animation listener that handles visibility after fade out animation.
     * Hides the view when fade out animation completes if the item is not selected.
     */
    private class HideOnAnimationEndListener(
        private val language: LanguageModel,
        private val selectedView: View,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // isSelected is read again at the end because the row may have been reselected during
            // the fade. A cancelled fade leaves the view visible.
            if (!language.isSelected) {
                selectedView.visibility = View.GONE
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
