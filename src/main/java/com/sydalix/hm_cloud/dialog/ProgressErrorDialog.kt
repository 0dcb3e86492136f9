package com.sydalix.hm_cloud.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewProgressErrorBinding

/**
 * Tells the player a payment did not go through (view_progress_error); a tap closes it.
 */
class ProgressErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.DialogTheme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewProgressErrorBinding = DataBindingUtil.inflate(inflater, R.layout.view_progress_error, container, false)
        binding.layoutError.addView(TextView(requireContext()).apply {
            setText(R.string.hm_progress_error)
            setTextColor(Color.WHITE)
        })
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private val TAG = ProgressErrorDialog::class.java.simpleName

        @JvmStatic
        fun show(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (fm.isDestroyed || fm.findFragmentByTag(TAG) != null) return
            fm.beginTransaction().add(ProgressErrorDialog(), TAG).commitAllowingStateLoss()
        }
    }
}
