package com.sydalix.hm_cloud.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewProgressLoadingBinding

/**
 * Covers the play screen while an order's status is asked (view_progress_loading).
 */
class ProgressLoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.DialogTheme).apply { setCancelable(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewProgressLoadingBinding = DataBindingUtil.inflate(inflater, R.layout.view_progress_loading, container, false)
        return binding.root
    }

    companion object {
        private val TAG = ProgressLoadingDialog::class.java.simpleName

        @JvmStatic
        fun show(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (fm.isDestroyed || fm.findFragmentByTag(TAG) != null) return
            fm.beginTransaction().add(ProgressLoadingDialog(), TAG).commitAllowingStateLoss()
        }

        @JvmStatic
        fun hide(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (fm.isDestroyed) return
            (fm.findFragmentByTag(TAG) as DialogFragment?)?.dismissAllowingStateLoss()
        }
    }
}
