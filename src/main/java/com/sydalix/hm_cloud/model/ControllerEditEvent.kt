/*
 * Event value holding one integer type code for a controller edit.
 */
package com.sydalix.hm_cloud.model

data class ControllerEditEvent(val type: Int)
