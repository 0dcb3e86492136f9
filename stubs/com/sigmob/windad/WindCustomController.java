package com.sigmob.windad;

/**
 * Stand-in for the Sigmob (WindAd) SDK: the app's privacy controller handed in at init.
 */
public abstract class WindCustomController {
}
