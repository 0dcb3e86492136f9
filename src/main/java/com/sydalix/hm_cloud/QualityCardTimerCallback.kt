package com.sydalix.hm_cloud

/**
 * The quality card: after the trigger time Dart offers it (once a day, three times in all); Dart
 * is told when its experience is about to end and when it has ended.
 */
class QualityCardTimerCallback : TimerManagerForQualityCard.Callback {
    override fun onTriggerQualityCard() {
        if (!QualityCardManager.canTrigger()) return
        QualityCardManager.recordTrigger()
        GameManager.invokeMethod("showQualityCard")
    }

    override fun onQualityCardExpiring() {
        GameManager.invokeMethod("qualityCardExpiring")
    }

    override fun onQualityCardExperienceEnd() {
        GameManager.invokeMethod("qualityCardExperienceEnd")
    }
}
