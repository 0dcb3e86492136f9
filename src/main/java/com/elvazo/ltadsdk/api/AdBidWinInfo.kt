/*
 * Holds the second-highest bid price, as an Int, for a won bid.
 */
package com.elvazo.ltadsdk.api

data class AdBidWinInfo(val secondPrice: Int /*第二最高出价*/)
