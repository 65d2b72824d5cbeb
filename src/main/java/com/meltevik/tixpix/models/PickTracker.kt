package com.meltevik.tixpix.models

import com.meltevik.tixpix.detection.averageCenterY
import com.meltevik.tixpix.detection.sortRowsByCenterY
import com.meltevik.tixpix.detection.toIntegers
import com.meltevik.tixpix.util.isDateRange
import com.meltevik.tixpix.util.isPowerballTicket
import com.meltevik.tixpix.util.lotteryName
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/** Extract current and cumulative draws plus ticket info. */
class PickTracker {

    private var cumulativePicks: MutableList<List<ScannedNumber>> = mutableListOf()
    private var titleCounts = VoteCounter()
    private var dateCounts = VoteCounter()
    /** Picks from the latest scan. */
    var picks: List<List<ScannedNumber>> = mutableListOf()
        private set
    var startTime = 0L
    var endTime = 0L
    // Variable to track change in Y position of bet row from top to bottom.
    private var averageGap = 1e6f
    // Lottery code; switched when a Powerball title is seen.
    private var lotteryCode = 75

    // Track number of draws in current ticket.
    private var drawCount = 0
    var maxDraws = 0
        private set

    // Say we haven't set date yet.
    private var hasExplicitDate = false

    /** Cumulative pick texts, once the scan looks complete or when forced. */
    fun getCumulativeStrings(showAll: Boolean): List<List<String>> {
        // Example: with maxDraws 5, all five rows need six numbers, since 4/5 = 0.8 is below 0.95.
        // More than eight non-empty scans are also needed.
        return if (showAll || (fullPickRatio > .95f && drawCount > 8)) cumulativePicks.pickTextLists
        else mutableListOf()
    }

    /** Consider current picks for computing average Y. Add to cumulative. */
    fun addScannedPicks(scannedPicks: List<List<ScannedNumber>>) {
        // Estimate how many draws on the ticket.
        maxDraws = scannedPicks.estimateDrawCount()
        if (scannedPicks.isNotEmpty()) {
            // Counts non-empty scans, not rows.
            drawCount++
        }
        picks = scannedPicks
        // Handle the cumulative picks.
        scannedPicks.forEach { cumulativePicks.addPick(it) }
        // Keeps the larger of this scan's estimate and the cumulative one, so a partial view
        // cannot shrink the total.
        maxDraws = max(maxDraws, cumulativePicks.estimateDrawCount())
    }

    /** Add new pick to list, then sort rows by height. */
    fun List<List<ScannedNumber>>.addPick(
        pick: List<ScannedNumber>
    ) {
        Timber.d("Pick ${pick.pickTexts}, Cumulative ${cumulativePicks.pickTextLists}")
        val similarId =
            findSimilarPick(pick)
        if (similarId < 0) {
            // No similar pick yet; add it if long enough.
            if (pick.size > 4) {
                Timber.d("Adding pick ${pick.pickTexts}")
                cumulativePicks.add(pick)
            }
        } else {
            Timber.d("Found similar pick at $similarId")
            // Only a strictly longer pick replaces the match; equal length keeps the stored one.
            if (pick.size > this[similarId].size) {
                // We found a better similar pick.  Replace old pick.
                Timber.d("Replacing better pick")
                cumulativePicks.removeAt(similarId)
                cumulativePicks.add(pick)
            } else {
                Timber.d(
                    if (pick.pickTexts == this[similarId].pickTexts) "Same pick detected"
                    else "Not replacing pick"
                )
            }

        }
        // A replacement is appended at the end, so re-sorting restores row order.
        cumulativePicks = cumulativePicks.sortRowsByCenterY().toMutableList()
    }

    /** Estimate total number of draw rows on the ticket. */
    fun List<List<ScannedNumber>>.estimateDrawCount(): Int {
        var estimate = size
        // If both high and low rows available, then can extrapolate.
        // Also: no blank rows.
        if (size > 1 && this[0].isNotEmpty()
            && this[size - 1].isNotEmpty()
        ) {
            val averageSpacing = updateAverageGap()
            val heightTop = this[0].averageCenterY()
            val heightBottom = this[size - 1].averageCenterY()
            // Extrapolate total draws in ticket from row spacing.
            val estimatedTotalDraws =
                1 + (heightBottom - heightTop) / averageSpacing
            // Never fewer than the rows already listed.
            estimate = max(estimatedTotalDraws.toInt(), size)
        }
        return estimate
    }

    /** Index of a cumulative pick sharing over half its numbers with the pick, or -1. */
    fun List<List<ScannedNumber>>.findSimilarPick(
        pick: List<ScannedNumber>
    ): Int {
        val intPick = pick.toIntegers()
        cumulativePicks.forEachIndexed { index, row ->
            val intRow = row.toIntegers()
            val fractionOverlap =
                intRow.filter { it in intPick }.size.toFloat() / row.size
            if (fractionOverlap > .5) return index
        }
        return -1
    }

    /** Add a title vote, if any. */
    fun voteTitle(title: String?) {
        if (title != null) {
            (0 until baseWeight.toInt()).forEach {
                titleCounts.vote(title)
            }
        }
    }

    fun setTitle(newTitle: String) {
        titleCounts.vote(newTitle)
        getTitle()?.let {
            // lotteryCode only ever switches to 69 here.
            if (it.isPowerballTicket) lotteryCode = 69
        }
    }

    /**
     * Mean of consecutive center-Y gaps, which equals (last - first) / (size - 1). Example: 100,
     * 180, 300 gives 100. With one row or none the previous value is kept, starting at 1e6.
     */
    fun List<List<ScannedNumber>>.updateAverageGap() : Float {
        // Only updating average gap if have new information to add.
        if (size > 1) {
            averageGap = 0f
            indices.forEach { index ->
                // Allow incrementing to very last index.
                if (index < size - 1) {
                    val obj1 = get(index + 1)
                    val obj2 = get(index)
                    averageGap += obj1.averageCenterY() - obj2.averageCenterY()
                }
            }
            averageGap /= size - 1
        }
        return averageGap
    }

    fun resetTitle(id: String) {
        titleCounts = VoteCounter()
        (0..baseWeight.toInt()).forEach {
            titleCounts.vote(id)
        }
    }

    fun addDate(date: String) {
        // If we found a date range, then use that as our date.
        if (date.isDateRange) {
            // The first range discards all earlier votes. After that, only ranges vote.
            if (!hasExplicitDate) {
                // This is first date range.  Override previous votes.
                hasExplicitDate = true
                dateCounts = VoteCounter()
            }
            dateCounts.vote(date)
        }
        // Otherwise just add date string to vote list.
        // Most frequent date is our current date.
        if (!hasExplicitDate) dateCounts.vote(date)
    }

    /** Find most frequently observed title, e.g., New York Lottery. */
    fun getTitle(): String? = titleCounts.getMostVoted()

    fun resetDate(date: String) {
        dateCounts = VoteCounter()
        hasExplicitDate = false
        (0..baseWeight.toInt()).forEach {
            // Votes twice through addDate, so the range rules still apply.
            addDate(date)
        }
    }

    /** Find most frequently observed date, e.g., April 28, 2019. */
    fun getDate(): String? = dateCounts.getMostVoted()

    fun keepLastPick() {
        if (cumulativePicks.isNotEmpty()) {
            // Keeps only the final row in sorted order.
            val lastPick = cumulativePicks.last()
            cumulativePicks.clear()
            cumulativePicks.add(lastPick)
        }
    }

    fun fractionsComplete(): List<List<Float>> {
        val fractions = mutableListOf<List<Float>>()
        for (pick in cumulativePicks) {
            // Example: a pick with 3 numbers yields six entries of 0.5.
            val fraction = pick.size.toFloat() / pickSize
            fractions.add(FloatArray(pickSize) { fraction }.toList())
        }
        return fractions
    }

    fun getFormattedTitle(): String? {
        return getTitle().lotteryName
    }

    val fullPickRatio: Float
        get() = if (maxDraws == 0) 0f else
            cumulativePicks.filter {
                it.size == pickSize
            }.size.toFloat() / maxDraws

    /** Text of each number in a pick. */
    val List<ScannedNumber>.pickTexts: List<String>
        get() = map { it.text }

    /** Texts of each pick. */
    val List<List<ScannedNumber>>.pickTextLists: List<List<String>>
        get() = map { it.pickTexts }

    inner class VoteCounter {

        private val slots = ConcurrentHashMap<String, Int>()

        fun vote(element: String) {
            // merge increments atomically, starting a new key at one.
            slots.merge(element, 1) { old, one -> old + one }
        }

        /**
         * Counts number of votes.  Gets major result.
         * @return If greater than or equal to minimal vote.  Not current.  null if not result.
         */
        fun getMostVoted(): String? {
            var mostVoted: String = currentTitle
            var max = 0
            for (key in slots.keys) {
                val value = slots[key]!!
                // Only keys other than currentTitle can win. Ties go to whichever key
                // ConcurrentHashMap iterates first, which is unspecified.
                if (value > max && key != currentTitle) {
                    max = value
                    mostVoted = key
                }
            }
            // A two-key map holding currentTitle needs more than one vote. Otherwise a winner
            // needs at least baseWeight votes.
            return if (slots.size == 2 && slots.containsKey(currentTitle) && max > 1
            ) mostVoted else if (max >= baseWeight && mostVoted != currentTitle) mostVoted else null
        }

    }

    companion object {

        private const val baseWeight = 1f
        // Expecting six numbers per pick.
        private const val pickSize = 6
        // Key that never wins a vote.
        var currentTitle = ""
            private set
    }

}
