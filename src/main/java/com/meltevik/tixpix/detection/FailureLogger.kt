/*
 * Shared Play services task failure listener that prints each received exception's stack trace.
 */
package com.meltevik.tixpix.detection

import com.google.android.gms.tasks.OnFailureListener

class FailureLogger : OnFailureListener {

    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }

    companion object {
        val instance = FailureLogger()
    }
}
