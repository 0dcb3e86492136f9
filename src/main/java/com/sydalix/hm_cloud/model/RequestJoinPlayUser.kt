/*
 * Holder class that wraps one arguments string and nothing else.
 */
package com.sydalix.hm_cloud.model

class RequestJoinPlayUser(val arguments: String)
