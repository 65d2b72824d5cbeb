/*
 * Writes each tapped list index into a shared IntRef for another listener to read.
 */
package com.meltevik.tixpix.activities

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class IndexSelectListener (val selected: Ref.IntRef) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, element: Int) {
        selected.element = element
    }

}
