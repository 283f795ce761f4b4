/*
 * Builds the mediation splash request info from the app id and key, passing the fixed string
 * "pangle" ahead of them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class SplashRequestInfo(appId:String,appKey:String):MediationSplashRequestInfo("pangle", appId,appKey, "")
