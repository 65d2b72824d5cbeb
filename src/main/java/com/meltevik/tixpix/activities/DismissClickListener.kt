/*
 * A button listener that only closes its own dialog and finishes nothing.
 */
package com.meltevik.tixpix.activities

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
