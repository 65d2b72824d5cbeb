/*
 * Pairs a lottery record with a map of string-keyed detail values.
 */
package com.meltevik.tixpix.models

import com.meltevik.tixpix.models.database.LotteryInfo

data class DrawHistory(
    val lotteryInfo: LotteryInfo,
    val details: Map<String, String>
)
