/*
 * Exposes the app info that upload code reads; it may be null.
 */
package com.zenvitec.bi.data.repository.app

import com.zenvitec.bi.entity.AppInfo

interface AppInfoHolder {
    val appInfo: AppInfo?
}
