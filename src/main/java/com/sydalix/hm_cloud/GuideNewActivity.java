/*
 * Drives a step-by-step input tutorial. Choosing the left button reveals a text field and a
 * SlidableView. The SlidableView reports when the pointer enters, leaves or taps a target area,
 * and that area is the text field's on-screen rectangle. A tap on that area leads to a keyboard
 * button, which leads to the final step. Each step changes the title and subtitle, with chosen
 * phrases given an accent or muted colour.
 */
package com.sydalix.hm_cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydalix.hm_cloud.utils.TextStyleFactory;
import com.sydalix.hm_cloud.widget.SlidableView;

import java.util.HashMap;
import java.util.Map;

public class GuideNewActivity extends AppCompatActivity {
    /**
     * Built once by initTargetArea and then overwritten in place by updateTargetArea, so the
     * instance handed to the SlideView is the same one that later gets updated.
     */
    public Rect targetAreaRect;

    private AppCompatTextView tvTitle;
    private AppCompatTextView tvSubtitle;

    private AppCompatTextView btnLeft, btnRight;
    private AppCompatTextView mEdittext;
    private SlidableView mSlideView;
    private AppCompatImageView btnKeyboard;

    /**
     * The flag chooses which substrings of text get colours. Unknown flags colour nothing through
     * an empty map, "d" sets the text uncoloured, and a null flag throws on the string switch.
     */
    private void updateContentText(String text,String styleFlag) {
        Map<String, Integer> colorMap = new HashMap<>();
        switch (styleFlag) {
            // Being listed first does not matter: default only runs when no case matches.
            default:
                updateText(tvSubtitle, TextStyleFactory.colorizeTextOptimized(text, colorMap));
                break;
            case "b":
                colorMap.put("点击右下角图标展开", Color.parseColor("#BFC4D2"));
                colorMap.put("小键盘", Color.parseColor("#C6EC4B"));
                updateText(tvSubtitle, TextStyleFactory.colorizeTextOptimized(text, colorMap));
                break;
            case "a":
                // For step "a" the six keys, taken in order, spell out the whole subtitle passed
                // by the left button, alternating green and grey.
                colorMap.put("单指滑动", Color.parseColor("#C6EC4B"));
                colorMap.put("屏幕控制", Color.parseColor("#BFC4D2"));
                colorMap.put("鼠标指针", Color.parseColor("#C6EC4B"));
                colorMap.put("至文本框,", Color.parseColor("#BFC4D2"));
                colorMap.put("轻击", Color.parseColor("#C6EC4B"));
                colorMap.put("选中", Color.parseColor("#BFC4D2"));
                updateText(tvSubtitle, TextStyleFactory.colorizeTextOptimized(text, colorMap));
                break;
            case "c":
                colorMap.put("按照顺序输入", Color.parseColor("#C6EC4B"));
                colorMap.put("3键", Color.parseColor("#BFC4D2"));
                colorMap.put("和", Color.parseColor("#C6EC4B"));
                colorMap.put("a键", Color.parseColor("#BFC4D2"));
                updateText(tvSubtitle, TextStyleFactory.colorizeTextOptimized(text, colorMap));
                break;
            case "d":
                updateText(tvSubtitle, text);
                break;
        }
    }
    private void updateText(AppCompatTextView view,CharSequence text){
        view.setText(text);
    }

    /**
     * Prefixes ① when selected, otherwise ②, and colours only that digit green while the rest
     * keeps the title's current colour. For example, (true, "输入信息") shows "①输入信息".
     */
    private void updateTitleText(boolean isSelected, String text) {
        Map<String, Integer> colorMap = new HashMap<>();
        colorMap.put(isSelected ? "①" : "②", Color.parseColor("#C6EC4B"));
        colorMap.put(text, tvTitle.getCurrentTextColor());
        updateText(tvTitle, TextStyleFactory.colorizeTextOptimized((!isSelected ? "②" : "①") + text, colorMap));
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, GuideNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView so that the findViewById lookups resolve.
        setContentView(R.layout.activity_guide_new);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        // These listeners use mEdittext and mSlideView, which are assigned below; this works only
        // because the listeners run after initView returns.
        btnLeft.setOnClickListener(v -> {
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            mEdittext.setVisibility(View.VISIBLE);
            mSlideView.setVisibility(View.VISIBLE);
            updateTitleText(true, "输入信息");
            updateContentText("单指滑动屏幕控制鼠标指针至文本框,轻击选中", "a");
        });
        btnRight.setOnClickListener(v -> {
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        });
        mEdittext = findViewById(R.id.tv_edittext);
        mSlideView = findViewById(R.id.slide_view);
        mSlideView.setInteractionListener(new SlidableView.InteractionListener() {
            @Override
            public void onAreaEnter() {
                // The background change goes through runOnUiThread, so it runs on the main thread
                // whichever thread the listener is called from.
                runOnUiThread(() -> mEdittext.setBackgroundResource(R.drawable.shape_guide_bg));
            }

            @Override
            public void onAreaExit() {
                runOnUiThread(() -> mEdittext.setBackgroundResource(R.drawable.shape_edit_config_name));
            }

            @Override
            public void onAreaClick() {
                // btnKeyboard is assigned later in initView, so a tap must not arrive before
                // initView finishes.
                btnKeyboard.setVisibility(View.VISIBLE);
                mSlideView.setVisibility(View.GONE);
                updateContentText("点击右下角图标展开小键盘", "b");
            }
        });

        // This call must follow the mEdittext and mSlideView lookups, because it uses both.
        initTargetArea();
        btnKeyboard = findViewById(R.id.btn_virtual_keyboard);
        btnKeyboard.setOnClickListener(v -> {
            btnKeyboard.setVisibility(View.GONE);
            updateContentText("按照顺序输入3键和a键", "c");
            TextStyleFactory.setMarginTop(tvTitle, 100);
        });
    }

    private void initTargetArea() {
        // Posting defers the measurement until the view has been laid out, so its width and height
        // are real. For example, location (40, 600) with size 500×120 gives Rect(40, 600, 540,
        // 720).
        mEdittext.post(() -> {
            int[] location = new int[2];
            mEdittext.getLocationOnScreen(location);
            targetAreaRect = new Rect(
                    location[0],
                    location[1],
                    location[0] + mEdittext.getWidth(),
                    location[1] + mEdittext.getHeight()
            );
            // 设置目标区域到SlideView
            mSlideView.setTargetArea(targetAreaRect);
        });
        // This listener fires on every layout pass and is never removed, so the rectangle follows
        // any move or resize of the text field.
        mEdittext.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            updateTargetArea();
        });
    }

    private void updateTargetArea() {
        // Relies on targetAreaRect already having been created by initTargetArea's posted task; if
        // it is still null, set throws.
        mEdittext.post(() -> {
            int[] location = new int[2];
            mEdittext.getLocationOnScreen(location);
            targetAreaRect.set(
                    location[0],
                    location[1],
                    location[0] + mEdittext.getWidth(),
                    location[1] + mEdittext.getHeight()
            );
        });
    }
}
