package com.media.sdk;

/**
 * The cloud desktop's mouse cursor: where it is, its image and whether it is hidden.
 */
public class CursorData {
    public int x;
    public int y;
    public int width;
    public int height;
    public int id;
    public int type;
    public boolean hide;
    public byte[] data;
}
