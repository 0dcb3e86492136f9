package com.elvazo.ltsdk.core.bean.bodys.reward;

import java.util.Map;

/**
 * Server-side reward notice for one reward video.
 */
public final class RewardVerifyBody {
    private Map ext;
    private String rid;
    private String tagid;
    private String uid;

    public void setExt(Map ext) {
        this.ext = ext;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
