/*
 * Holds a map row's image view, looked up once from the inflated item_map layout.
 */
package com.sydalix.hm_cloud.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.sydalix.hm_cloud.R

class MapHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mapImage: ImageView = itemView.findViewById(R.id.iv_map)
}
