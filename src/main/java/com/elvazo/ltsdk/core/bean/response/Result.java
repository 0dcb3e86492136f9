package com.elvazo.ltsdk.core.bean.response;

/**
 * A loaded own ad: the ad server's answer and its first bid.
 */
public final class Result {
    public final AdResponse response;

    public Result(AdResponse response) {
        this.response = response;
    }

    public Bid getBid() {
        if (response == null || response.getSeatbid() == null || response.getSeatbid().isEmpty()) {
            return null;
        }
        AdResponse.SeatBid seat = response.getSeatbid().get(0);
        return seat.getBid() == null || seat.getBid().isEmpty() ? null : seat.getBid().get(0);
    }
}
