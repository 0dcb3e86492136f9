/*
 * Colours chosen keywords inside guide texts and sets a view's top margin. A static table maps
 * each style key to keyword-to-colour maps, with colours parsed once when the class loads.
 * colorizeTextOptimized turns a map into one regex of literal keywords and puts a foreground
 * colour span on each match. updateContentText looks up a style and colours the text with it.
 * updateTitleText builds a "① " or "② " prefix plus the text and colours both the same way.
 */
package com.sydalix.hm_cloud.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class TextStyleFactory {

    // 预定义样式配置
    private static final Map<String, Map<String, Integer>> STYLE_CONFIGS = new HashMap<>();

    static {
        // 样式A配置
        STYLE_CONFIGS.put("a", createStyleConfig(
                entry("单指滑动", "#C6EC4B"),
                entry("屏幕控制", "#BFC4D2"),
                entry("鼠标指针", "#C6EC4B"),
                entry("至文本框，", "#BFC4D2"),
                entry("双击", "#C6EC4B"),
                entry("选中", "#BFC4D2")
        ));

        // 样式B配置
        STYLE_CONFIGS.put("b", createStyleConfig(
                entry("点击右下角图标展开", "#BFC4D2"),
                entry("小键盘", "#C6EC4B")
        ));

        // Keywords are matched as literal text, including any quotation marks in them. No entry
        // exists for "d" or "e". "e" is handled separately in updateContentText, and any missing
        // key, such as "d", gets an empty map and so plain text.
        STYLE_CONFIGS.put("c", createStyleConfig(
                entry("按照顺序输入", "#BFC4D2"),
                entry("3键", "#C6EC4B"),
                entry("和", "#BFC4D2"),
                entry("a键", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("f", createStyleConfig(
                entry("按照顺序输入", "#BFC4D2"),
                entry("设置中心", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("g", createStyleConfig(
                entry("请点击切换", "#BFC4D2"),
                entry("\"键鼠\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("h", createStyleConfig(
                entry("请点击切换", "#BFC4D2"),
                entry("\"手柄\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("i", createStyleConfig(
                entry("请点击切换", "#BFC4D2"),
                entry("\"滑鼠点击\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("j", createStyleConfig(
                entry("请点击切换", "#BFC4D2"),
                entry("\"触屏点击\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("k", createStyleConfig(
                entry("点击", "#BFC4D2"),
                entry("\"鼠标左键\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("l", createStyleConfig(
                entry("手指点击", "#BFC4D2"),
                entry("\"Y键\"", "#C6EC4B")
        ));

        STYLE_CONFIGS.put("m", createStyleConfig(
                entry("\"单指滑动\"", "#C6EC4B"),
                entry("鼠标指针至虚线框内", "#BFC4D2")
        ));

        STYLE_CONFIGS.put("n", createStyleConfig(
                entry("\"保持\"", "#BFC4D2"),
                entry("鼠标指针", "#C6EC4B"),
                entry("在虚线框内点击", "#BFC4D2")
        ));

        STYLE_CONFIGS.put("o", createStyleConfig(
                entry("按虚线框", "#BFC4D2"),
                entry("1、2、3", "#C6EC4B"),
                entry("顺序点击", "#BFC4D2")
        ));

    }

    /**
     * 按关键词为文字着色
     */
    public static SpannableStringBuilder colorizeTextOptimized(String text,
                                                               Map<String, Integer> styleMap) {
        // Spans are added on top of the copied characters; the text itself is never changed.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // 构建匹配所有关键词的正则表达式
        String regex = styleMap.keySet().stream()
                .map(Pattern::quote)
                .collect(Collectors.joining("|"));

        // Each key is quoted, so regex metacharacters in a keyword match literally, and the keys
        // are joined with "|". An empty map gives an empty regex, and this check returns the text
        // with no spans.
        if (regex.isEmpty()) {
            return spannable;
        }

        // Where two keywords start at the same place, the alternative that comes first in the
        // map's key order wins. HashMap does not keep that order tied to insertion order. Matches
        // never overlap, because find resumes after the end of the last match.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        // 批量应用样式
        while (matcher.find()) {
            // The matched group is always one of the quoted keys, so this lookup normally finds a
            // colour; the null check only guards the span call.
            Integer color = styleMap.get(matcher.group());
            if (color != null) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the keyword
                // uncoloured.
                spannable.setSpan(
                        new ForegroundColorSpan(color),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        return spannable;
    }

    // 辅助方法：创建样式映射
    @SafeVarargs
    private static Map<String, Integer> createStyleConfig(Pair<String, String>... pairs) {
        // Color.parseColor throws IllegalArgumentException on a bad colour string, and here that
        // would happen during class initialisation. A duplicate keyword keeps the last colour
        // given.
        Map<String, Integer> map = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            map.put(pair.first, Color.parseColor(pair.second));
        }
        return map;
    }

    private static Pair<String, String> entry(String k, String v) {
        return new Pair<>(k, v);
    }

    /**
     * Map.getOrDefault needs API level 24, and the annotation silences lint's check for it. The
     * stored inner map is returned itself, not a copy, so changes made by a caller change the
     * shared table.
     */
    @SuppressLint("NewApi")
    public static Map<String, Integer> getStyleConfig(String style) {
        return STYLE_CONFIGS.getOrDefault(style, Collections.emptyMap());
    }

    // 辅助类
    public static class Pair<K, V> {
        /**
         * Read directly by createStyleConfig as keyword and colour string.
         */
        final K first;
        final V second;

        public Pair(K first, V second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * dp转px工具方法
     */
    private static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density, and the cast drops the fraction: 10 dp
        // at density 2.75 gives 27.5, stored as 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * 动态设置控件上边距
     * @param view 需要设置边距的控件
     * @param topMarginDp 上边距值（单位：dp）
     */
    public static void setMarginTop(View view, int topMarginDp) {
        Context context = view.getContext();
        // Throws ClassCastException unless the parent gives this view MarginLayoutParams, and
        // fails if the view has no layout params yet.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // 转换dp到px并设置
        layoutParams.topMargin = dpToPx(context, topMarginDp);
        // Setting the params again asks for a new layout, so the changed margin takes effect.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 更新标题文本
     * @param isFirst 是否是第一条
     * @param text 内容文本
     * @param tvContent 目标控件
     */
    public static void updateTitleText( boolean isFirst, String text, AppCompatTextView tvContent) {
        // Any failure below falls back to setting the same prefix and text without colours.
        try {
            Map<String, Integer> colorConfig = new HashMap<>();

            // 生成对应序号
            String prefix = isFirst ? "① " : "② ";

            // 安全地添加颜色配置
            try {
                // A constant valid colour, so the red fallback below is not reached in practice.
                int primaryColor = Color.parseColor("#C6EC4B");
                colorConfig.put(prefix, primaryColor);
            } catch (IllegalArgumentException e) {
                // 颜色解析失败时使用红色
                colorConfig.put(prefix, Color.RED);
            }

            // 添加文本颜色配置
            if (text != null && !text.isEmpty()) {
                // The whole text is one keyword in white. For isFirst true and "abc", the result
                // "① abc" gets spans 0–2 in the primary colour and 2–5 in white.
                colorConfig.put(text, Color.WHITE);
            }

            // 组合最终文本（防空处理）
            StringBuilder finalText = new StringBuilder(prefix)
                    .append(text != null ? text : "");
            // An empty or null text adds no white key, so only the prefix is coloured.
            tvContent.setText(colorizeTextOptimized(finalText.toString(), colorConfig));

        } catch (Exception e) {
            // 异常时显示原始文本
            tvContent.setText(
                    (isFirst ?  "① ": "② ") + (text == null ? "" : text)
            );
        }
    }

    /**
     * 更新内容文本
     * @param text 显示文本
     * @param style 样式标识
     */
    public static void updateContentText(AppCompatTextView tvContent, String text, String style) {
        // 特殊处理1：style为e时直接设置纯文本
        if ("e".equals(style)) {
            // Style "e" skips all spans and shows the text as given.
            tvContent.setText(text);
            return;
        }

        // 获取样式配置
        Map<String, Integer> config = TextStyleFactory.getStyleConfig(style);

        // 调用颜色处理方法
        tvContent.setText(colorizeTextOptimized(text, config));
    }

}
