package com.sydalix.hm_cloud

/**
 * Concrete listener that keeps every default from OnRockerOperationListenerImp unchanged.
 */
class RockerOperationAdapter : OnRockerOperationListenerImp()
