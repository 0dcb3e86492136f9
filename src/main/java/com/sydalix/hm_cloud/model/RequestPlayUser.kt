/*
 * Holder class that wraps one arguments string, shaped like RequestJoinPlayUser.
 */
package com.sydalix.hm_cloud.model

class RequestPlayUser(val arguments: String)
