/*
 * Shows a RecyclerView list of images from a list of URLs. onCreateViewHolder inflates one
 * ImageViewBinding per holder, and onBindViewHolder casts the element at the position to String
 * and hands it to the holder, which loads it into its image view.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.loadImageInto
import app.ui.binding.ImageViewBinding

class AddressListAdapter(private val images: List<*>) : RecyclerView.Adapter<AddressListAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(private val binding: ImageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindUrl(imageUrl: String) {
            binding.imageView.loadImageInto(imageUrl)
        }

    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The list is typed List<*>, so every element must be a String, and the cast throws on
        // anything else.
        val imageUrl = images[position] as String
        holder.bindUrl(imageUrl)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // attachToParent is false because RecyclerView attaches each holder's view itself.
        val binding = ImageViewBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return ImageViewHolder(binding)
    }


}
