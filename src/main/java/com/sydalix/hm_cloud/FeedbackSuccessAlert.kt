/*
 * Hides the common dialog, suspends for 30 ms without blocking, then shows the feedback-submission
 * success alert with the given config.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.dialog.AppCommonDialog
import com.sydalix.hm_cloud.model.ErrorConfigInfo
import kotlinx.coroutines.delay

suspend fun showFeedbackSuccessAfterDelay(activity: GameActivity, configInfo: ErrorConfigInfo) {
    AppCommonDialog.hideDialog(activity)
    delay(30L)
    activity.showFeedbackSubmissionSuccessAlert(configInfo)
}
