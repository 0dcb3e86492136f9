package com.sydalix.gmcg_flutter.model

import com.sydalix.gmcg_flutter.gmcg_flutter.R

// The four grids of the game screen's settings drawer: titleRes is the icon shown normally, iconRes the one
// shown while checked, value the alternate icon a switch item toggles to.

fun settingSwitchData(): List<SettingContentItemModel> = listOf(
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "虚拟按键")
        .apply { value = R.drawable.gmcg_setting_icon_alt },
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "振动反馈")
        .apply { value = R.drawable.gmcg_setting_icon_alt }
)

fun settingFunctionData(): List<SettingContentItemModel> = listOf(
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "重启游戏"),
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "定位")
)

fun settingOperatingData(): List<SettingContentItemModel> = listOf(
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "触屏"),
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "键鼠"),
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "手柄")
)

fun settingMouseData(): List<SettingContentItemModel> = listOf(
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "鼠标"),
    SettingContentItemModel(R.drawable.gmcg_setting_icon, R.drawable.gmcg_setting_icon_checked, "麦克风")
)
