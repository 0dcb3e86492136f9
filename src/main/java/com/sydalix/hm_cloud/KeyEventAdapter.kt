/*
 * Reuses OnKeyEventListenerImp's key handling as is, without overriding anything.
 */
package com.sydalix.hm_cloud

class KeyEventAdapter : OnKeyEventListenerImp()
