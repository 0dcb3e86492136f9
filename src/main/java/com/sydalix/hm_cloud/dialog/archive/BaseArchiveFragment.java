/*
 * Base page for the archive dialog tabs: it carries the close callback and a show-archive flag
 * read from shared preferences, and reports lifecycle events to Sensors analytics. TabPagerAdapter
 * sets the listener on each page it creates, but onAttach runs later and replaces it with the host
 * context when that context implements DialogCloseListener.
 */
package com.sydalix.hm_cloud.dialog.archive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseArchiveFragment extends Fragment {
    public boolean shouldShowArchive = false;

    public DialogCloseListener closeListener;

    public void setCloseListener(DialogCloseListener dialogCloseListener) {
        this.closeListener = dialogCloseListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DialogCloseListener) {
            this.closeListener = (DialogCloseListener) context;
        }
        // SPUtils returns false for a missing key, so with nothing saved the flag below ends up
        // true.
        Boolean b = SPUtils.getInstance().getBoolean("showArchive");
        // The stored value is inverted: a saved true sets shouldShowArchive to false, and a saved
        // false sets it to true.
        if (b) {
            shouldShowArchive = false;
        } else {
            shouldShowArchive = true;
        }

    }

    /**
     * Each lifecycle override calls super first, then passes the event to the Sensors tracking
     * helper so fragment visibility and pauses are recorded.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * When set through TabPagerAdapter, both pages share the adapter's single listener instance.
     */
    public interface DialogCloseListener {
        void onCloseAndIsTry(boolean isClose, boolean isTry);
    }
}
