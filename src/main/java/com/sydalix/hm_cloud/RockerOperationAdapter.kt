/*
 * Reuses OnRockerOperationListenerImp's rocker handling as is, without overriding anything.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.constants.OnRockerOperationListenerImp

class RockerOperationAdapter : OnRockerOperationListenerImp()
