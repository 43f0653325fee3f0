/*
 * Hosts a chat fragment supplied by a subclass inside a themed screen with a toolbar and a back
 * button. onCreate stores the night-mode flags in ZohoGCUtil, fetches the theme and colors the
 * status bar before calling super.onCreate. It then sets up the action bar and reads the orgId,
 * botId and flowId intent extras. Finally it adds the fragment under the tag "chat". onCreate and
 * onOptionsItemSelected are final, so subclasses only supply createChatFragment.
 */
package com.zoho.gc.livechat

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDTheme
import com.zoho.gc.gc_base.ZohoGCUtil

abstract class BaseChatActivity : AppCompatActivity() {

    /**
     * Placeholder theme that onCreate replaces with the current theme before any color is read.
     */
    var zdTheme: ZDTheme = ZDTheme.Builder(false).build()
    var orgId = ""
    var botId = ""
    var flowId = ""
    /**
     * Stays true unless a flowId extra is present, and botMode exposes it read-only.
     */
    var isBot = true
    val botMode get() = isBot

    abstract fun createChatFragment(): Fragment

    final override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this

        ZohoGCUtil.setNightModeFlags(context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        zdTheme = ZohoGCUtil.getCurrentThemeBuilder()
        this.getWindow().setStatusBarColor(zdTheme.getColorPrimaryDark())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zdchat)
        val toolbar = findViewById<Toolbar>(R.id.desk_toolbar)

        // When the window already has an action bar, that bar gets the back icon and label and the
        // layout toolbar is hidden. Otherwise the layout toolbar becomes the action bar.
        if (supportActionBar != null) {
            ZDUtil.setActionBarIcon(
                R.drawable.zd_baseline_arrow_back_24, supportActionBar,
                ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CHAT_WITH_US))
            toolbar.visibility = View.GONE
        } else {
            setSupportActionBar(toolbar)
        }

        // flowId is checked last, so when both botId and flowId extras are present isBot ends up
        // false. With neither extra, isBot stays true and all three ids stay empty.
        if (intent != null) {
            if (intent.hasExtra("orgId")) {
                orgId = intent.getStringExtra("orgId") ?: ""
            }
            if (intent.hasExtra("botId")) {
                botId = intent.getStringExtra("botId") ?: ""
                isBot = true
            }
            if (intent.hasExtra("flowId")) {
                flowId = intent.getStringExtra("flowId") ?: ""
                isBot = false
            }
        }

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        val chatTitle = findViewById<TextView>(R.id.helpcenter_title)
        chatTitle.setTextColor(zdTheme.getColorOnPrimary())
        chatTitle.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CHAT_WITH_US)
        toolbar.setBackgroundColor(zdTheme.getColorPrimary())

        // After recreation, for example on rotation, the fragment manager restores the "chat"
        // fragment, so a new one is created only when none exists. Otherwise the existing one is
        // shown, which avoids stacking duplicates.
        val transact = supportFragmentManager.beginTransaction()
        if (supportFragmentManager.findFragmentByTag("chat") == null){
            val fragment: Fragment = createChatFragment()
            transact.replace(R.id.placeholder, fragment, "chat")
        }
        else{
            transact.show(supportFragmentManager.findFragmentByTag("chat") as Fragment)
        }
        transact.commit()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow behaves exactly like the system back button.
        return if(id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
