/*
 * Hosts a Flutter screen inside a plain fragment. On create it finds or adds a child
 * FlutterFragment bound to the engine cached under ENGINE_ID. The child fills the container in the
 * layout inflated in onCreateView, and that method also asks GameManager to open the party
 * teammate panel. The other lifecycle overrides log each transition and forward pause, resume,
 * hidden, view-created and visibility-hint events to the Sensors Data FragmentTrackHelper.
 */
package com.sydalix.hm_cloud

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.flutter.embedding.android.FlutterFragment

class PartyGameTeamPanelFragment : Fragment() {

    companion object {
        /**
         * An empty arguments Bundle is attached, so arguments is non-null but carries no keys.
         */
        fun newInstance(): PartyGameTeamPanelFragment = PartyGameTeamPanelFragment().apply {
            arguments = Bundle()
        }
    }

    private var flutterFragment: FlutterFragment? = null
    /**
     * Key that FlutterFragment.withCachedEngine uses to look up its engine in the Flutter engine
     * cache, so an engine must be registered there under this id before the child attaches.
     */
    private val ENGINE_ID = "cloud_game_flutter_engine"

    private fun ensureFlutterFragment() {
        // Looking up by tag first reuses a child restored by the child fragment manager after
        // recreation, instead of adding a second Flutter child.
        flutterFragment = childFragmentManager.findFragmentByTag("flutter_container") as FlutterFragment?
        if (flutterFragment == null) {
            flutterFragment = FlutterFragment.withCachedEngine(ENGINE_ID).shouldAttachEngineToActivity(true).build()
            // R.id.dialog_container lives in the layout inflated in onCreateView, so the child's
            // view can only be placed once this fragment's view exists. commitAllowingStateLoss
            // lets the commit go ahead even if state has already been saved.
            childFragmentManager.beginTransaction().replace(R.id.dialog_container, flutterFragment!!, "flutter_container").commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PartyGameTeamPanel", "onCreate")

        ensureFlutterFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("PartyGameTeamPanel", "onCreateView")
        val v = inflater.inflate(R.layout.dialog_party_teammate, container, false)

        // This runs on every view creation, so a recreated view calls GameManager again.
        GameManager.openPartyTeamMatePanel()

        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("PartyGameTeamPanel", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("PartyGameTeamPanel", "onDestroyView")
    }

    /**
     * Each instrumented override calls the superclass first and then hands the same event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        Log.d("PartyGameTeamPanel", "onPause")
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        Log.d("PartyGameTeamPanel", "onResume")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        Log.d("PartyGameTeamPanel", "onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.d("PartyGameTeamPanel", "onStop")
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
