package com.sydalix.hm_cloud.model

/**
 * A result of the exit flow (from Dart, or from the order check) for ExitFlowManager.onFlutterResult.
 */
data class ExitFlowResultEvent(val result: String)
