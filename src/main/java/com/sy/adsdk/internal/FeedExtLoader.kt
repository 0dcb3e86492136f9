/*
 * Empty AdRequestBase subclass that only hands its AdLoadParamsExt to the superclass constructor.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

class FeedExtLoader(loadParams:AdLoadParamsExt):AdRequestBase(loadParams){

}
