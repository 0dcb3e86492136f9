/*
 * Holder class that carries a list of ControlInfo instances together.
 */
package com.sydalix.hm_cloud.model

import com.media.atkit.beans.ControlInfo

class PlayPartyRoomInfosEvent(val controlInfo: List<ControlInfo>)
