package debug.log

import timber.log.Timber

/** Logs a plain line of text, never read as a format. */
fun logMe(text: String) = Timber.d("%s", text)
