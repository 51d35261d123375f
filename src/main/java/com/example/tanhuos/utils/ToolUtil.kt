/*
 * Screen size in pixels from display metrics, and short toasts that are returned unshown, so
 * callers must call show().
 */
package com.example.tanhuos.utils

import android.content.Context
import android.widget.Toast

object ToolUtil {
    fun mScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun mScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    fun makeToast(context: Context, text: String): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
