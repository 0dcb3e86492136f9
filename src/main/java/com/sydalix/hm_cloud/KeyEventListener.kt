/*
 * Subclass of OnKeyEventListenerImp that adds and overrides nothing.
 */
package com.sydalix.hm_cloud

class KeyEventListener : OnKeyEventListenerImp() {


}
