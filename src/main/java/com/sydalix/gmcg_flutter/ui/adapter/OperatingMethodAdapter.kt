/*
 * Binds SettingContentItemModel rows into a layout with a name, an icon and two state badges,
 * choosing text color and icon from the checked flag. A full bind sets every view, while
 * notifyIconChanged posts refreshPayload so that the payload bind swaps only the icon. The payload
 * bind flips the item's visibility flag each time, so repeated notifications alternate the icon
 * between titleRes and value.
 */
package com.sydalix.gmcg_flutter.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.elvishew.xlog.XLog
import com.sydalix.gmcg_flutter.gmcg_flutter.R
import com.sydalix.gmcg_flutter.model.SettingContentItemModel

class OperatingMethodAdapter :
    BaseQuickAdapter<SettingContentItemModel, QuickViewHolder>() {

    /**
     * Payload marker compared by equality in the payload bind; any other payload value is ignored.
     */
    val refreshPayload = 1

    // Requests a partial rebind that swaps the icon when the item is enabled and has an alternate icon.
    fun notifyIconChanged(position: Int): Boolean {
        val item = getItem(position)
        if (item != null) {
            XLog.i("item.disable: " + item.checked + " item.enableIcon: " + item.value)
            // Only unchecked items with a nonzero value are refreshed; a checked item, or an
            // unchecked one with value 0, returns false and gets no rebind.
            if (!item.checked && item.value != 0) {
                notifyItemChanged(position, refreshPayload)
                return true
            }
        }
        return false
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_operating_method, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SettingContentItemModel?) {
        if (item == null) return
        val isChecked = item.checked
        val tvMethodName = holder.getView<View>(R.id.tv_operating_method) as TextView
        val ivOperatingMethod = holder.getView<View>(R.id.iv_operating_method) as ImageView
        tvMethodName.text = item.name
        holder.setVisible(R.id.iv_disable_state, isChecked)
        // Unchecked and enabled shows the VIP badge; checked shows only the disable badge, so both
        // badges never show together.
        holder.setVisible(R.id.iv_vip_state, !isChecked && item.enabled)
        if (isChecked) {
            tvMethodName.setTextColor(Color.parseColor("#FF444855"))
            ivOperatingMethod.setImageResource(item.iconRes)
        } else {
            // Unchecked rows use lighter text and titleRes, the same icon the payload bind shows
            // while visibility is true.
            tvMethodName.setTextColor(Color.parseColor("#FF9EA2AD"))
            ivOperatingMethod.setImageResource(item.titleRes)
        }
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SettingContentItemModel?,
        payloads: List<Any>
    ) {
        for (payload in payloads) {
            if (payload == refreshPayload && item != null) {
                val visible = item.visibility
                val ivOperatingMethod = holder.getView<View>(R.id.iv_operating_method) as ImageView
                if (visible) {
                    ivOperatingMethod.setImageResource(item.titleRes)
                } else {
                    ivOperatingMethod.setImageResource(item.value)
                }
                // The full bind neither reads nor resets this flag, so the alternation continues
                // across full rebinds.
                item.visibility = visible.not()
            }
        }
    }
}
