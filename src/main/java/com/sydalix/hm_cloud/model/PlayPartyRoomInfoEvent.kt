/*
 * Holder class that carries a single ControlInfo instance as one value.
 */
package com.sydalix.hm_cloud.model

import com.media.atkit.beans.ControlInfo

class PlayPartyRoomInfoEvent(val controlInfo: ControlInfo)
