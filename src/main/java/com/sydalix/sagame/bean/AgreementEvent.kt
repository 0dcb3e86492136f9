/*
 * Event whose agree flag decides whether SAGame initializes or exits.
 */
package com.sydalix.sagame.bean

data class AgreementEvent(val agree:Boolean)
