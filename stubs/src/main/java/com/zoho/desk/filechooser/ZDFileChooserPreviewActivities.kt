/*
 * Stand-ins for com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity and
 * ZDFileChooserDetailedPreviewActivity of the help-desk file chooser library (not served): a
 * full-screen view of an attachment given by "path" (local path or URL) and "fileName".
 */
package com.zoho.desk.filechooser

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

class ZDFileChooserImagePreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("fileName")
        val image = ImageView(this)
        setContentView(image)
        Glide.with(image).load(intent.getStringExtra("path")).into(image)
    }
}

/** Video, audio and other files: their name, and where they are. */
class ZDFileChooserDetailedPreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("fileName")
        setContentView(TextView(this).apply { text = "${intent.getStringExtra("fileName")}\n${intent.getStringExtra("path")}" })
    }
}
