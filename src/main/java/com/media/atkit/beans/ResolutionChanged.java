package com.media.atkit.beans;

public class ResolutionChanged {
    public int width;
    public int height;
}
