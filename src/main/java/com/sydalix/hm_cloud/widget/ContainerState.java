/*
 * Four states, each pairing hidden or shown with a left or right side.
 */
package com.sydalix.hm_cloud.widget;

public enum ContainerState {
    HIDE_LEFT,
    HIDE_RIGHT,
    SHOW_LEFT,
    SHOW_RIGHT
}
