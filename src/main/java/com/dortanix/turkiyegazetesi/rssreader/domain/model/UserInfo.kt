/*
 * Device and app details as nullable strings that default to null, so any subset can be supplied
 * by name.
 */
package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val companyToken: String? = null,
    val token: String? = null,
    val device: String? = null,
    val topics: String? = null,
    val deviceId: String? = null,
    val osVersion: String? = null,
    val appVersion: String? = null,
    val appFirstVersion: String? = null,
)
