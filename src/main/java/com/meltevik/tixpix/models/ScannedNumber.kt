package com.meltevik.tixpix.models

import android.graphics.Rect

/** Scanned from single text block. */
class ScannedNumber(var text: String, val bounds: Rect)
