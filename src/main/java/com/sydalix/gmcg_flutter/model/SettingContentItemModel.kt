/*
 * Mutable state for one settings row, with visibility and value set after construction and
 * starting at false and 0.
 */
package com.sydalix.gmcg_flutter.model

class SettingContentItemModel(
    var titleRes: Int,
    var iconRes: Int,
    var name: String,
    var checked: Boolean = false,
    var enabled: Boolean = false
) {
    var visibility = false
    var value = 0
}
