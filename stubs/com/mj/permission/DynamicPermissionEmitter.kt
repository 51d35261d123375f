// Stand-in for the permission library: it asks nothing and at once reports each permission's grant.
package com.mj.permission

import android.app.Activity
import android.content.pm.PackageManager

class DynamicPermissionEntity(val isGranted: Boolean)

class DynamicPermissionEmitter(private val activity: Activity) {
    interface ApplyPermissionsCallback {
        fun applyPermissionResult(permissionEntity: Map<String, DynamicPermissionEntity>)
    }

    fun emitterPermission(callback: ApplyPermissionsCallback, vararg permissions: String) {
        callback.applyPermissionResult(permissions.associateWith {
            DynamicPermissionEntity(activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED)
        })
    }
}
