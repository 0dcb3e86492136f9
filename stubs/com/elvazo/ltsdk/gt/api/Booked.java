package com.elvazo.ltsdk.gt.api;

import java.util.function.Consumer;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: what its ad kinds share, the request, the price booked for it in StandInAds
 * once a load filled it, and the destroyed state.
 */
abstract class Booked {
    final AdRequest request;
    boolean loaded;
    boolean destroyed;
    private double price;

    Booked(AdRequest request) {
        this.request = request;
    }

    /** Answers a load later: filled at the booked price, or no fill when nothing is booked for the code. */
    void book(Runnable filled, Consumer<AdError> noFill) {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                noFill.accept(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            loaded = true;
            filled.run();
        });
    }

    public double getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void destroyAd() {
        destroyed = true;
    }
}
