package com.bytedance.sdk.commonsdk.biz.proguard.identity

import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.elvolio.xianying.R

/**
 * The ad SDK's app id and key (resource settings) and the agreement pages, whose addresses come
 * from the app config the server sends.
 */
object AdIdentity {

    fun getAppId(): String = AppInitManager.getInstance().getApplication().getString(R.string.csj_app_id)

    fun getAppKey(): String = AppInitManager.getInstance().getApplication().getString(R.string.csj_app_key)

    fun getUserAgreementUrl(): String = AdConfig.getAppConfig()?.user_agreement_url ?: ""

    fun getPrivacyPolicyUrl(): String = AdConfig.getAppConfig()?.privacy_policy_url ?: ""

    fun getThirdPartySdkUrl(): String = AdConfig.getAppConfig()?.third_party_sdk_url ?: ""

    fun getPersonalInfoUrl(): String = AdConfig.getAppConfig()?.personal_info_url ?: ""

    fun getPermissionListUrl(): String = AdConfig.getAppConfig()?.permission_list_url ?: ""

    fun getChildPrivacyUrl(): String = AdConfig.getAppConfig()?.child_privacy_url ?: ""

    /** The real-name authentication agreement. */
    fun getAgreementUrl(): String = AdConfig.getAppConfig()?.real_name_agreement_url ?: ""
}
