/*
 * Builds CountChecker predicates that test a current count against a fixed limit: equal to it,
 * below it, or above it.
 */
package com.media.atkit.once;

/**
 * 限制回调次数
 */
public class Amount {
    public static CountChecker exactly(int times) {
        return current -> times == current;
    }

    public static CountChecker lessThan(int times) {
        return current -> current < times;
    }

    public static CountChecker moreThan(int times) {
        return current -> current > times;
    }
}
