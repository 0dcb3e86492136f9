/*
 * Subclass of OnRockerOperationListenerImp that adds and overrides nothing.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.constants.OnRockerOperationListenerImp

class RockerOperationListener : OnRockerOperationListenerImp() {


}
