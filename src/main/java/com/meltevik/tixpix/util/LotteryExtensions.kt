/*
 * Kotlin property views over the DateUtils and LotteryHelper checks, so a caller can write
 * text.isDateRange.
 */
package com.meltevik.tixpix.util

val String.isDateRange: Boolean
    get() = DateUtils.isDateRange(this)

/**
 * Nullable receiver: a null string goes straight to LotteryHelper.
 */
val String?.isPowerballTicket: Boolean
    get() = LotteryHelper.isPowerballTicket(this)

/** The lottery's display name for a ticket identifier, or null. */
val String?.lotteryName: String?
    get() = LotteryHelper.lotteryNameFor(this)
