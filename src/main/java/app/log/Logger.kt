package app.log

import timber.log.Timber

/** Detection log lines, through the application's Timber tree. */
object Logger {
    fun log(format: String, vararg args: Any?) = Timber.d(format, *args)
}
