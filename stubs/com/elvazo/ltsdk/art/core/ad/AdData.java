package com.elvazo.ltsdk.art.core.ad;

/**
 * Stand-in for the MeiShu ad SDK: the bid of a loaded ad.
 */
public class AdData {
    private final double price;

    public AdData(double price) { this.price = price; }

    public double getPrice() { return price; }
}
