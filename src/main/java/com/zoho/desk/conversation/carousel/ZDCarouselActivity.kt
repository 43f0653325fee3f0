/*
 * Shows the media layouts of one chat message in a ViewPager and lets the user confirm a
 * selection, returning the message to the caller with the chosen ids set as its value. onCreate
 * reads messageId, type and position from the intent, starts loading the message through
 * CarouselViewModel and observes it. Each emitted message is handed to the pager adapter, the
 * saved page is restored, the page listener is swapped and the buttons are bound. Confirm puts the
 * comma-joined ids into the chat and finishes with RESULT_OK; cancel, back and the home item
 * finish without a result.
 */
package com.zoho.desk.conversation.carousel

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.view.ChatRepository
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.LayoutUtil
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.util.Hashtable

class ZDCarouselActivity : AppCompatActivity() {

    var pager: ViewPager? = null
    var pagerAdapter: CarouselPagerAdapter? = null;
    var message: ZDMessage? = null
    /**
     * Page to show. It starts from the "position" extra (default 0) and follows page selection, so
     * a re-emitted message reopens on the page the user was viewing.
     */
    var position = 0
    var type: String? = null
    var messageId: String? = null
    var backButton: ImageView? = null
    var cancelButton: Button? = null
    var doneButton: Button? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Built lazily, on first use from onCreate; the ChatRepository from chatViewModelLazy is
     * passed as the provider's second argument.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this, getChatViewModel(this)
        )[CarouselViewModel::class.java]
    }

    private val chatViewModelLazy = lazy {
        ChatRepository(
            ZDChatDb.getInstance(this)!!
        )
    }

    private fun getViewModel(activity: ZDCarouselActivity): CarouselViewModel {
        return viewModelLazy.value
    }

    private fun getChatViewModel(activity: ZDCarouselActivity): ChatRepository {
        return chatViewModelLazy.value
    }

    /**
     * Observers are bound to the activity's lifecycle. Message emissions drive the pager, and
     * layout emissions refresh the confirm button.
     */
    fun CarouselViewModel.observeViewModel() {
        getMessageLiveData()
            .observe(this@ZDCarouselActivity) { onMessageChanged(this@ZDCarouselActivity, it) };
        layoutsLiveData
            .observe(this@ZDCarouselActivity) { onLayoutsChanged(this@ZDCarouselActivity, it) };
    }

    fun onMessageChanged(activity: ZDCarouselActivity, message: ZDMessage) {
        activity.message = message
        pagerAdapter!!.setData(message, type)
        // Posted to the pager's queue so it runs on a later loop pass, after setData above has
        // handed the adapter the new message.
        pager!!.postDelayed({
            setCurrentPage(activity)
        }, 1)
        // Removes the previous listener before adding a new one, so repeated emissions leave a
        // single listener and each page change is posted once.
        pageChangeListener?.let { pager!!.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Publishes the page to the view model and stores it in position, which
                // setCurrentPage uses on the next emission.
                getViewModel(activity).positionLiveData.postValue(position)
                setPosition(activity, position)
            }

        }.also { pager!!.addOnPageChangeListener(it) }
        // Buttons are wired only once a message exists, because updateConfirmButton and
        // buildSelectedValue dereference message.
        activity.bindListeners()
    }

    /**
     * Only the button state reacts; the layouts argument itself is not read.
     */
    public fun onLayoutsChanged(activity: ZDCarouselActivity, layouts: ArrayList<ZDLayoutDetail>) {
        activity.updateConfirmButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this@ZDCarouselActivity.window;
        window.statusBarColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_PRIMARY_DARK)
        setContentView(R.layout.activity_zd_carousel)
        try {
            backButton = findViewById(R.id.back)
            tintBackButton()
            var toolbar = findViewById<Toolbar>(R.id.desktoolbar)
            val title = findViewById<TextView>(R.id.title)
            // With an existing action bar, the icon and label are set on it and the layout's
            // toolbar is hidden. Otherwise the toolbar becomes the action bar, so supportActionBar
            // is non-null below in both cases.
            if (supportActionBar != null) {
                ZDUtil.setActionBarIcon(
                    R.drawable.zd_baseline_arrow_back_24, supportActionBar,
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.PREVIEW)
                )
                toolbar.visibility = View.GONE;
            } else {
                setSupportActionBar(toolbar)
            }
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true);
            title.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY))
            toolbar.setBackgroundColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_PRIMARY))
            cancelButton = findViewById(R.id.cancel)
            cancelButton?.let {
                it.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CANCEL)
            }
            title.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.PREVIEW)
            doneButton = findViewById(R.id.done)
            doneButton?.let {
                it.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CONFIRM);
            }
            // Cancel and done get the same pair of selectors, built from the on-primary and accent
            // colors with their roles reversed between background and text.
            ZDColorUtil.createSkipBgSelector(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY),
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), cancelButton
            )
            ZDColorUtil.createSkipTextSelector(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY), cancelButton
            )
            ZDColorUtil.createSkipBgSelector(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY),
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), doneButton
            )
            ZDColorUtil.createSkipTextSelector(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY), doneButton
            )
            pager = findViewById(R.id.pager);
            val bundle = intent;
            // The adapter and observers are set up only when there is an intent. LiveData hands
            // its latest value to an observer added later, so a message posted before
            // observeViewModel still arrives.
            if (bundle != null) {
                if (bundle!!.hasExtra("messageId")) {
                    messageId = bundle.getStringExtra("messageId")
                    getViewModel(this).loadMessageDetail(messageId)
                }
                if (bundle.hasExtra("type")) {
                    type = bundle.getStringExtra("type")
                }
                position = bundle.getIntExtra("position", 0);
                pagerAdapter = CarouselPagerAdapter(supportFragmentManager)
                pager!!.adapter = pagerAdapter
                viewModelLazy.value.observeViewModel();
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Example: the chat is clickable and two media layouts are selected, so the button is enabled
     * and reads the confirm label followed by " (2)". With nothing selected, it is disabled and
     * shows the plain label.
     */
    fun updateConfirmButton() {
        val selectedValue = buildSelectedValue()
        doneButton!!.setClickable(message!!.getChat().isClickable() && !selectedValue.isEmpty());
        doneButton!!.setEnabled(message!!.getChat().isClickable() && !selectedValue.isEmpty());
        val count = LayoutUtil.getSelectedCount(message!!.getLayouts());
        if (count > 0) {
            doneButton!!.setText(
                ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CONFIRM) + " (" + count + ")"
            );
        } else {
            doneButton!!.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CONFIRM));
        }
    }

    /**
     * Returns without finishing when no id qualifies. Otherwise the chat's value is replaced by
     * the id list, and the whole message goes back as the "message" extra.
     */
    private fun onConfirmClicked(activity: ZDCarouselActivity, view: View) {
        val selectedValue = buildSelectedValue()
        if (selectedValue.isEmpty()) return
        activity.message!!.chat.setValue(selectedValue)
        val intent = Intent()
        intent.putExtra("message", activity.message)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onBackClicked(activity: ZDCarouselActivity, view: View) {
        finish();
    }

    private fun setPosition(activity: ZDCarouselActivity, position: Int) {
        activity.position = position
    }

    private fun onCancelClicked(activity: ZDCarouselActivity, view: View) {
        finish()
    }

    /**
     * Joins, in layout order, the "value" field parsed from the JSON content of each selected
     * IMAGE, VIDEO or AUDIO layout. Example: a selected image with {"value":"a"}, an unselected
     * video, and a selected audio with {"value":"c"} give "a,c". A non-string "value" fails the
     * cast and throws. A missing one appends the text null.
     */
    fun buildSelectedValue(): String {
        val gson = Gson();
        var values = java.lang.StringBuilder();
        for (detail in message!!.getLayouts()) {
            if (detail.isSelected &&
                (detail.type == "IMAGE" || detail.type == "VIDEO" || detail.type == "AUDIO")
            ) {
                val map = gson.fromJson(detail.content, Hashtable::class.java);
                val id = map.get("value") as String?
                if (values.isNotEmpty()) {
                    values.append(",");
                }
                values.append(id);
            }
        }
        return values.toString();
    }

    private fun setCurrentPage(activity: ZDCarouselActivity) {
        pager!!.setCurrentItem(activity.position)
    }

    /**
     * Called on every message emission, replacing the three click listeners each time, then
     * refreshing the confirm button for the new data.
     */
    fun bindListeners() {
        doneButton!!.setOnClickListener {
            onConfirmClicked(this, it)
        }
        cancelButton!!.setOnClickListener {
            onCancelClicked(this, it)
        }
        backButton!!.setOnClickListener {
            onBackClicked(this, it)
        }
        updateConfirmButton();
    }

    /**
     * The list has a single state, so the back icon is tinted with the primary text color while it
     * is enabled.
     */
    fun tintBackButton() {
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        val colorList = ColorStateList(colorStates, colors)
        backButton!!.imageTintList = colorList
    }

    /**
     * The up arrow closes the screen like back and cancel; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish();
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
