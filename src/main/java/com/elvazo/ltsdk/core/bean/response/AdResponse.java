package com.elvazo.ltsdk.core.bean.response;

import java.util.List;

/**
 * The ad server's answer to an own-ad request.
 */
public final class AdResponse {
    private List<SeatBid> seatbid;

    public List<SeatBid> getSeatbid() { return seatbid; }

    /**
     * The bids of one seat.
     */
    public static final class SeatBid {
        private List<Bid> bid;

        public List<Bid> getBid() { return bid; }
    }
}
