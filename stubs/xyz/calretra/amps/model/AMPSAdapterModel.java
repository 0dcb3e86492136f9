/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.model;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/** One channel's part in a load: its ad space, its init config and whether it bids. */
public class AMPSAdapterModel {
    private final String spaceId;
    private final AMPSInitAdapterConfig initAdapterConfig;
    private final boolean bidding;

    public AMPSAdapterModel(String spaceId, AMPSInitAdapterConfig initAdapterConfig, boolean bidding) {
        this.spaceId = spaceId;
        this.initAdapterConfig = initAdapterConfig;
        this.bidding = bidding;
    }

    public String getSpaceId() { return spaceId; }

    public AMPSInitAdapterConfig getInitAdapterConfig() { return initAdapterConfig; }

    public boolean isBidding() { return bidding; }
}
