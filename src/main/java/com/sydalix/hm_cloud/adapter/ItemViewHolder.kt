/*
 * Holds one list row's child views. Each view is looked up once by ID when the holder is created,
 * so binding code can reuse it without calling findViewById again. Every property has a non-null
 * type, so the inflated layout must contain all ten IDs with matching view types, or construction
 * fails.
 */
package com.sydalix.hm_cloud.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sydalix.hm_cloud.R

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconImage: ImageView = itemView.findViewById(R.id.iv_icon)
    val nameText: TextView = itemView.findViewById(R.id.tv_name)
    val useButton: TextView = itemView.findViewById(R.id.btn_use)
    val editButton: TextView = itemView.findViewById(R.id.btn_edit)
    val keyboardInfoLayout: ConstraintLayout = itemView.findViewById(R.id.layout_keyboard_info)
    val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete)
    val signImage: ImageView = itemView.findViewById(R.id.iv_sign)
    val emptyLayout: FrameLayout = itemView.findViewById(R.id.layout_empty)
    val avatarImage: ImageView = itemView.findViewById(R.id.iv_avatar)
    val sharerNameText: TextView = itemView.findViewById(R.id.tv_sharer_name)
}
