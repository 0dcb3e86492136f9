/*
 * Hosts a transparent Flutter screen for the exit flow, run on a Flutter engine cached under a
 * fixed id. On creation it reuses the child FlutterFragment tagged flutter_container if the child
 * FragmentManager already holds one. Otherwise it builds a new one and places it in the
 * dialog_container view of this fragment's layout. When the fragment is destroyed while
 * isExplicitlyDismissed is still false, it asks GameManager to close the exit-flow dialog. Code
 * that dismisses it on purpose should set the flag before removal to skip that call.
 */
package com.sydalix.hm_cloud

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode

class ExitFlowFragment : Fragment() {

    private val TAG = "ExitFlowFragment"

    /**
     * Must match the id under which the engine was stored in the Flutter engine cache, since
     * withCachedEngine looks it up there.
     */
    private val ENGINE_ID = "cloud_game_flutter_engine"

    private var flutterFragment: FlutterFragment? = null

    var isExplicitlyDismissed: Boolean = false

    companion object {
        fun newInstance() = ExitFlowFragment()
    }

    /**
     * 确保 FlutterFragment 存在于子 FragmentManager 中。
     * 如果不存在则创建并提交 FragmentTransaction，如果已存在则跳过（避免重复 attach）。
     */
    private fun ensureFlutterFragment() {
        flutterFragment = childFragmentManager.findFragmentByTag("flutter_container") as FlutterFragment?

        if (flutterFragment == null) {
            Log.d(TAG, "ensureFlutterFragment: creating new FlutterFragment with engine=$ENGINE_ID")
            flutterFragment = FlutterFragment.withCachedEngine(ENGINE_ID)
                .transparencyMode(TransparencyMode.transparent)
                .shouldAttachEngineToActivity(true)
                .build()

            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.dialog_container, flutterFragment!!, "flutter_container")
            // Lets the transaction commit even after state has been saved, at the cost of the
            // change not being kept on restore.
            ft.commitAllowingStateLoss()
        } else {
            Log.d(TAG, "ensureFlutterFragment: reusing existing FlutterFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        ensureFlutterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exit_flow, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy isExplicitlyDismissed=$isExplicitlyDismissed")
        if (!isExplicitlyDismissed) {
            Log.d(TAG, "onDestroy: unexpected destroy — sending closeExitFlowDialog")
            GameManager.closeExitFlowDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView isExplicitlyDismissed=$isExplicitlyDismissed")
    }

}
