package com.zoho.desk.conversation.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The empty row at the end of the list (and under unloaded placeholders). */
class BottomSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A row for a view type the adapter does not know. */
class FallbackViewHolder(view: View) : RecyclerView.ViewHolder(view)
