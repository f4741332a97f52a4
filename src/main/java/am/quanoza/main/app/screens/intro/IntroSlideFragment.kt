/*
 * Shows one intro page from a SliderPage stored in the fragment arguments under the key "slide".
 * newInstance writes that entry and onViewCreated reads it back, so the page data lives in the
 * arguments the fragment manager keeps.
 */
package am.quanoza.main.app.screens.intro

import am.quanoza.main.R
import am.quanoza.main.app.models.SliderPage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One intro page: the slide's image (a URL, when there is one), title and description. */
class IntroSlideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.intro_slide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no page in the arguments, for example a fragment made by the bare constructor, the
        // inflated layout is left as it is.
        val page = requireArguments().getParcelable<SliderPage>("slide") ?: return
        view.requireViewById<TextView>(R.id.slideTitle).text = page.titleRes
        view.requireViewById<TextView>(R.id.slideDescription).text = page.descRes
        // Glide's request is bound to this fragment. With no image value, the view keeps whatever
        // the layout gives it.
        page.imageRes?.let { Glide.with(this).load(it).into(view.requireViewById<ImageView>(R.id.slideImage)) }
    }

    companion object {
        fun newInstance(page: SliderPage) = IntroSlideFragment().apply {
            arguments = Bundle().apply { putParcelable("slide", page) }
        }
    }
}
