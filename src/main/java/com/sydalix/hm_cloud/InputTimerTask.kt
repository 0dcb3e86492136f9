/*
 * Timer task whose run does nothing, so scheduling it has no effect.
 */
package com.sydalix.hm_cloud

import java.util.TimerTask

class InputTimerTask :TimerTask(){
    override fun run() {
    }

}
