package com.media.atkit.once;

public interface CountChecker {
    boolean check(int currentCount);
}
