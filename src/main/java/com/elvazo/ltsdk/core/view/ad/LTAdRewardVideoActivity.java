package com.elvazo.ltsdk.core.view.ad;

import android.app.Activity;
import android.os.Bundle;

import com.elvazo.ltsdk.adapter.imp.litead.LiteAdRewardVideoAdapter;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.view.holder.RewardViewHolder;

/**
 * Screen of the own reward ad being shown: its exposure and clicks are reported through the
 * adapter; closing it earns the reward and closes the ad.
 */
public class LTAdRewardVideoActivity extends Activity {
    public static LiteAdRewardVideoAdapter showing;

    public LiteAdRewardVideoAdapter adapter;
    public RewardViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = showing;
        showing = null;
        if (adapter == null || adapter.result == null) {
            finish();
            return;
        }
        Bid bid = adapter.result.getBid();
        holder = new RewardViewHolder(this);
        holder.binding.title.setText(bid.getTitle());
        adapter.showIn(this, holder);
        holder.getCloseBtn().setOnClickListener(v -> {
            adapter.verifyReward();
            adapter.notifyClosed();
            finish();
        });
        setContentView(holder.binding.root);
    }
}
