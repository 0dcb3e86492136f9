/*
 * Shows a Flutter screen that runs on a pre-warmed, cached engine inside a child fragment, and
 * opens the ad dialog through GameManager. onCreate finds or adds the FlutterFragment in
 * dialog_container, and onCreateView inflates the layout that holds that container. The other
 * overrides only forward lifecycle events to the analytics tracker.
 */
package com.sydalix.hm_cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.flutter.embedding.android.FlutterFragment

class AdWatchFragment : Fragment() {
    companion object {
        fun newInstance() = AdWatchFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * The engine must already be in FlutterEngineCache under this id, or the FlutterFragment fails
     * when it attaches.
     */
    private val ENGINE_ID = "cloud_game_flutter_engine"
    private var flutterFragment: FlutterFragment? = null

    private fun ensureFlutterFragment() {
        // Looking up the tag first reuses a fragment the child manager restored after recreation,
        // so no second copy is stacked.
        flutterFragment = childFragmentManager.findFragmentByTag("flutter_container") as FlutterFragment?
        if (flutterFragment == null) {
            flutterFragment = FlutterFragment.withCachedEngine(ENGINE_ID)
                .shouldAttachEngineToActivity(true)
                .build()
            // The fragment is committed before this fragment's view exists, and it attaches once
            // that view is created. Allowing state loss avoids an exception after state is saved,
            // but then the add may be dropped.
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_container, flutterFragment!!, "flutter_container")
                .commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureFlutterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_party_teammate, container, false)
        // This runs every time the view is rebuilt, so the dialog opens again on each rebuild.
        GameManager.openAdWatchDialog()
        return view
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @Suppress("DEPRECATION")
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
