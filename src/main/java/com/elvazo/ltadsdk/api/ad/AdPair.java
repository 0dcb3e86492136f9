/*
 * Holds two values in final fields, so the references cannot change after construction, and
 * toString prints them as (first, second). Serializing it works only when both values are
 * serializable.
 */
package com.elvazo.ltadsdk.api.ad;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/** Simple generic pair. */
public final class AdPair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public AdPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() { return first; }
    public final B getSecond() { return second; }

    @NotNull @Override public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
