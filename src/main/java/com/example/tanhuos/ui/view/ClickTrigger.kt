package com.example.tanhuos.ui.view

import android.view.View

/** A click listener that ignores clicks within [time] ms of the last one it took. */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= time) {
            lastClick = now
            block(this)
        }
    }
}
