package com.elvazo.ltsdk.core.fs.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: an ad request.
 */
public class FissionSlot {
    public final Context context;
    public final String slotId;
    public final int count;
    public final Map<String, Object> params;

    private FissionSlot(Builder b) {
        context = b.context;
        slotId = b.slotId;
        count = b.count;
        params = b.params;
    }

    public static class Builder {
        private Context context;
        private String slotId;
        private int count = 1;
        private final Map<String, Object> params = new HashMap<>();

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setSlotId(String slotId) { this.slotId = slotId; return this; }

        public Builder setCount(int count) { this.count = count; return this; }

        public Builder addRequestParam(String key, Object value) { params.put(key, value); return this; }

        public FissionSlot build() { return new FissionSlot(this); }
    }
}
