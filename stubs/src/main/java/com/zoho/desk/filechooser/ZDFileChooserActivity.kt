/*
 * Stand-in for com.zoho.desk.filechooser.ZDFileChooserActivity of the help-desk file chooser
 * library (not served): picks a document of the requested types through the system picker, copies
 * it into the cache and returns its path as "uri", with the caller's "payLoad" handed back.
 */
package com.zoho.desk.filechooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class ZDFileChooserActivity : AppCompatActivity() {
    private val pick = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            val file = ZDFileChooserUtil.getInputStream(this, uri, ZDFileChooserUtil.getDataColumn(this, uri))
            setResult(
                Activity.RESULT_OK, Intent().putExtra("uri", file.absolutePath)
                    .putExtra("payLoad", intent.getParcelableExtra<android.os.Parcelable>("payLoad"))
            )
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        if (savedInstanceState == null) {
            pick.launch(
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(intent.type ?: "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, intent.getStringArrayListExtra("MIME_TYPES")?.toTypedArray())
            )
        }
    }
}
