package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.constants.OnKeyEventListenerImp

/**
 * Adds nothing; all behaviour comes from OnKeyEventListenerImp.
 */
class KeyEventListener : OnKeyEventListenerImp() {


}
