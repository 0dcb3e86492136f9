/*
 * Shows every entry of maps as an image and tracks one selected entry. When a row is bound, its
 * image comes from the entry's second value, cast to a drawable resource ID. The view is marked
 * selected when its position equals selectedPosition.
 */
package com.sydalix.hm_cloud.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.MapClickListener
import com.sydalix.hm_cloud.constants.maps

class MapAdapter(
    private val itemClickListener: MapClickListener
) : RecyclerView.Adapter<MapHolder>(){

    /**
     * Starts at 0, so the first map appears selected before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MapHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_map, parent, false)
        return MapHolder(view)
    }

    override fun onBindViewHolder(holder: MapHolder, position: Int) {
        holder.mapImage.setImageResource(maps[holder.absoluteAdapterPosition].second as Int)
        holder.mapImage.isSelected = selectedPosition == holder.absoluteAdapterPosition
        holder.itemView.setOnClickListener {
            // Rebinding only the old and new positions moves the selected state without refreshing
            // the whole list; the listener then receives the clicked position.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            itemClickListener.onClick(holder.absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return maps.size
    }
}
