/*
 * Builds a customer-service screen with a transparent bar. The back button closes it, the contact
 * button launches a deep-link intent, and a failed launch is logged and shown as a toast. System
 * back presses are intercepted and only logged.
 */
package com.sydalix.sagame.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.sagame.R
import com.sydalix.sagame.databinding.CustomerServiceBinding

//客服页面
class CustomerServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this, false).apply {
            transparentBar()
            init()
        }

        var binding: CustomerServiceBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_service)

        binding.backButton.setOnClickListener {
            finish()
        }

        // Opens the QQ group join page; shows a toast if QQ is not installed
        binding.contactButton.setOnClickListener {
            try {
                val intent = Intent()
                intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY")
                // NEW_TASK starts whichever app handles the custom scheme in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                LogUtils.e(e.message)
                ToastUtils.showLong(R.string.qq_not_found)
            }
        }

        // The callback is enabled from the start and tied to this activity's lifecycle. Because it
        // only logs, system back never closes the screen; only backButton does.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                LogUtils.i("onBackPressed")
            }
        })
    }
}
