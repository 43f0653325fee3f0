/*
 * Builds one swipeable page for each media layout of a chat message and lets the user pick among
 * them. The adapter keeps the filtered layouts and gives each page only a layout id. Each page
 * looks its layout up in the activity's message, so both must see the same message. Checking a
 * page's box edits those shared layout objects and publishes a copy of the list through the
 * activity-scoped CarouselViewModel.
 */
package com.zoho.desk.conversation.carousel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONObject
import java.io.File

/** One page for each image, video or audio layout of the message, in layout order. */
@Suppress("DEPRECATION")
class CarouselPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var media: List<ZDLayoutDetail> = emptyList()

    fun setData(message: ZDMessage, type: String?) {
        // Other layout types are dropped. notifyDataSetChanged makes the pager ask for the count
        // and the pages again.
        media = message.layouts.filter { it.type == "IMAGE" || it.type == "VIDEO" || it.type == "AUDIO" }
        notifyDataSetChanged()
    }

    override fun getCount() = media.size

    /**
     * Only the id travels in the arguments, so a page restored from saved state looks its layout
     * up again.
     */
    override fun getItem(position: Int): Fragment = CarouselPageFragment().apply {
        arguments = bundleOf("layoutId" to media[position].id)
    }
}

/**
 * A full-screen medium with its choice box. A REPLY carousel takes one choice, any other several;
 * each change goes to CarouselViewModel.layoutsLiveData, which updates the confirm button.
 */
class CarouselPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as ZDCarouselActivity
        val layouts = activity.message?.layouts ?: emptyList()
        // first throws NoSuchElementException if the message has no layout with this id.
        val layout = layouts.first { it.id == requireArguments().getString("layoutId") }
        val content = JSONObject(layout.content)
        val page = FrameLayout(inflater.context)
        val image = ImageView(inflater.context)
        page.addView(image, FrameLayout.LayoutParams(-1, -1))
        // A file saved under the attachments folder by layout id is used before the remote source
        // URL.
        val local = File(File(inflater.context.filesDir, ZDUtil.attachmentsFolder), layout.id)
        Glide.with(image).load(if (local.exists()) local.absolutePath else content.optString("source")).into(image)
        val choice = CheckBox(inflater.context).apply {
            text = content.optString("text")
            setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
            isChecked = layout.isSelected
            // A null message or chat counts as not clickable.
            isEnabled = activity.message?.chat?.isClickable == true
            setOnCheckedChangeListener { _, checked ->
                if (checked && content.optString("action") == "REPLY") layouts.forEach { it.isSelected = false }
                layout.isSelected = checked
                // A new ArrayList is posted, so observers get a fresh list even though the layouts
                // inside it are the same objects.
                ViewModelProvider(activity)[CarouselViewModel::class.java].layoutsLiveData.value = ArrayList(layouts)
            }
        }
        page.addView(choice, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        return page
    }
}
