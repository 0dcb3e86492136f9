/*
 * Holds one slice of a roulette key: the KeyInfo it carries, a start angle and a sweep angle that
 * are fixed at construction, and a selected flag that can change later.
 */
package com.privilio.keyboard.sa.model;

import com.privilio.keyboard.sa.KeyInfo;
import com.google.gson.Gson;

/**
 * 轮盘按键每一块
 */
public class RoulettePart {

    /**
     * 选中，默认false
     */
    private boolean selected;

    /**
     * 开始角度
     */
    private final float startAngle;
    /**
     * 角度
     */
    private final float angle;

    private final KeyInfo keyInfo;

    /**
     * Starts unselected; use the four-argument constructor to choose the initial selection.
     */
    public RoulettePart(KeyInfo keyInfo, float startAngle, float angle) {
        this.keyInfo = keyInfo;
        this.startAngle = startAngle;
        this.angle = angle;
        selected = false;
    }

    public RoulettePart(KeyInfo keyInfo, float startAngle, float angle, boolean isSelect) {
        this.keyInfo = keyInfo;
        this.startAngle = startAngle;
        this.angle = angle;
        selected = isSelect;
    }


    public float getAngle() {
        return angle;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call and writes the fields as JSON, including keyInfo and
        // selected, rather than a hand-formatted string.
        return new Gson().toJson(this);
    }
}
