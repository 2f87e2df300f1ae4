/*
 * Source of app info for an app id and an optional event guid.
 */
package com.zenvitec.bi.domain

import com.zenvitec.bi.entity.AppInfo
import io.reactivex.Single

interface AppInfoRepository {
    fun getAppInfo(appId: String, eventGuid: String?): Single<AppInfo>
}
