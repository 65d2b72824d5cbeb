/*
 * Turns recognized text into rows of two-digit numbers and then into integers. toElements flattens
 * blocks and lines into one list of texts with boxes, groupIntoRows clusters them by vertical
 * center, and the row helpers filter, sort, split, clean, merge and parse them. Most helpers
 * return new lists, but stripNonDigits and replaceLookalikeChars change the elements in place and
 * return the same list. Nearly every helper dereferences text or bounds with !!, so a null in
 * either throws.
 */
package com.meltevik.tixpix.detection

import android.graphics.Rect
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.meltevik.tixpix.models.ScannedNumber
import timber.log.Timber
import kotlin.math.abs

fun FirebaseVisionText.toElements(): List<ScannedNumber>
{
    val output = mutableListOf<ScannedNumber>()
    // The output follows the recognizer's order: block, then line, then element.
    for (textBlock in this.blocks)
    {
        for (line in textBlock.lines)
            for (element in line.elements)
                // The !! throws if any element has no bounding box.
                output.add(ScannedNumber(element.text, element.boundingBox!!))
    }
    return output
}

/**
 * The mean of the box heights in pixels, so heights of 30 and 50 give 40.
 */
fun List<ScannedNumber>.averageHeight() = this
        .map { it.bounds!!.bottom - it.bounds.top }
        .average().toFloat()

/**
 * sortRowsByCenterY orders rows by this mean.
 */
fun List<ScannedNumber>.averageCenterY() = this
        .map { it.bounds!!.centerY() }
        .average().toFloat()

fun List<ScannedNumber>.groupIntoRows(): List<List<ScannedNumber>>
{
    val output = mutableListOf<List<ScannedNumber>>()
    // An empty list averages to NaN, and every comparison against NaN is false.
    val averageHeight = averageHeight()

    Timber.d("Average height = %f", averageHeight)

    // Sorting by bottom edge places elements of one printed line next to each other, so each row
    // is a contiguous run.
    val unhandledElements = this
            .sortedBy { it.bounds!!.bottom }

    var i = 0
    // When the inner loop runs off the end, i becomes lastIndex + 1 and this loop ends. After a
    // break, i still points at the element that did not fit.
    while (i <= unhandledElements.lastIndex)
    {
        val row = mutableListOf<ScannedNumber>()

        // With a half height of 20 and centerYs of 100, 112 and 150 in sorted order, the rows come
        // out as [100, 112] and [150].
        val first = unhandledElements[i]
        row.add(first)
        output.add(row)

        // The index always advances; an element that does not fit starts the next row
        while (i++ < unhandledElements.lastIndex)
        {
            val next = unhandledElements[i]

            // Each row is anchored on its first element: with an average height of 40 px, a later
            // element joins if its centerY is within 20 px of that first one.
            if (abs(next.bounds!!.centerY() - first.bounds!!.centerY()) < averageHeight / 2)
                row.add(next)
            else
                break
        }
    }

    return output
}

fun List<List<ScannedNumber>>.filterRowsByDigitCount(): List<List<ScannedNumber>>
{
    // This counts elements that parse as integers, not digit characters; a row is kept with 4 to 6
    // of them.
    return this.filter {
        var digitCount = 0
        // A sign still counts, since toIntOrNull accepts "-5", but text such as "5a" does not.
        for (element in it) if (element.text!!.toIntOrNull() != null) digitCount++
        4 <= digitCount && 6 >= digitCount
    }
}

/**
 * Puts one row's elements in left-to-right order by box center.
 */
fun List<ScannedNumber>.sortByCenterX() = this.sortedBy { it.bounds!!.centerX() }

fun List<List<ScannedNumber>>.sortEachRowByCenterX() = this.map { it.sortByCenterX() }

/**
 * Puts rows in top-to-bottom order by the mean center of their boxes.
 */
fun List<List<ScannedNumber>>.sortRowsByCenterY() = this.sortedBy { it.averageCenterY() }

fun List<List<ScannedNumber>>.splitFourCharTokens(): List<List<ScannedNumber>>
{
    val output = mutableListOf<List<ScannedNumber>>()

    for (row in this)
    {
        val newRow = mutableListOf<ScannedNumber>()

        for (element in row)
        {
            // "1234" becomes "12" and "34", while texts of any other length pass through
            // unchanged.
            if (element.text!!.isNotEmpty() && element.text.toIntOrNull() != null && element.text.length == 4)
            {
                // Both halves keep the full height and are two heights wide, one taken from each
                // end: a box spanning 0..100 and 20 tall gives 0..40 and 60..100.
                val bounds1 = Rect(element.bounds).apply {
                    this.right = this.left + this.height() * 2
                }
                newRow.add(ScannedNumber(element.text.substring(0, 2), bounds1))

                val bounds2 = Rect(element.bounds).apply {
                    this.left = this.right - this.height() * 2
                }
                newRow.add(ScannedNumber(element.text.substring(2, 4), bounds2))
            }
            else
                newRow.add(element)
        }

        output.add(newRow)
    }

    return output
}

fun List<List<ScannedNumber>>.removeEmptyElements(): List<List<ScannedNumber>>
{
    val output = mutableListOf<List<ScannedNumber>>()

    for (row in this)
    {
        val validElements = mutableListOf<ScannedNumber>()
        // The kept elements are the same objects, not copies.
        for (element in row) if (element.text.isNotEmpty()) validElements.add(element)
        // Rows left with no text are dropped entirely.
        if (validElements.isNotEmpty()) output.add(validElements)
    }

    return output
}

fun List<List<ScannedNumber>>.stripNonDigits(): List<List<ScannedNumber>>
{
    // Keeps only the characters 0 to 9, so "A12" becomes "12" and "1.5" becomes "15".
    val nonDigitRegex = Regex(pattern = "[^0-9]")

    // Texts and bounds are changed in place, and the same list is returned.
    for (row in this)
    {
        for (element in row)
        {
            if (element.text.isNotEmpty())
            {
                // Bounds are trimmed before the letters are stripped, because this check needs
                // them. A leading letter leaves a box at the right end twice as wide as it is
                // tall, e.g. height 30 gives width 60.
                if (element.text.first().isLetter())
                    element.bounds!!.left = element.bounds.right - (element.bounds.height() * 2)
                else
                if (element.text.last().isLetter())
                    // Because of the else, a text with letters at both ends has only its left edge
                    // moved.
                    element.bounds!!.right = element.bounds.left + (element.bounds.height() * 2)

                element.text = element.text.replace(nonDigitRegex, "")
            }
        }
    }

    return this
}

fun List<List<ScannedNumber>>.replaceLookalikeChars(): List<List<ScannedNumber>>
{
    for (row in this)
    {
        for (element in row)
        {
            // Maps letters that look like digits onto them, so "1O" becomes "10" and "g" becomes
            // "9". Other letters, such as a capital "L", stay as they are.
            element.text = element.text.replace("O", "0")
            element.text = element.text.replace("o", "0")
            element.text = element.text.replace("I", "1")
            element.text = element.text.replace("i", "1")
            element.text = element.text.replace("l", "1")
            element.text = element.text.replace("Ö", "0")
            element.text = element.text.replace("ğ", "9")
            element.text = element.text.replace("g", "9")
        }
    }

    return this
}

fun List<List<ScannedNumber>>.mergeDigitsInRows(): List<List<ScannedNumber>>
{
    val output = mutableListOf<List<ScannedNumber>>()

    // Each row is merged on its own, and a row that merges to nothing stays in as an empty list.
    for (row in this) output.add(row.mergeAdjacentDigits())

    return output
}

fun List<ScannedNumber>.mergeAdjacentDigits(): List<ScannedNumber>
{
    val output = mutableListOf<ScannedNumber>()
    // True right after element i was joined with i + 1, so the next turn skips i + 1 once.
    var joinedWithPrevious = false

    for (i in 0 until this.size)
    {
        val first = this[i]
        val firstText = first.text!!

        // Only two-digit values reach the output: a lone digit is emitted only when joined with
        // the next one, and longer or non-digit texts are dropped. A digit already joined with
        // the one before it is not joined again.
        if (joinedWithPrevious)
            joinedWithPrevious = false
        else if (firstText.length == 1 && firstText[0].isDigit()) // Check if we are currently looking at a number
        {
            if (i >= this.lastIndex) continue // Skip if this is the last element

            // Check if the next element is a number
            val second = this[i + 1]
            val secondText = second.text!!

            // Find distance
            val distance = second.bounds!!.centerX() - first.bounds!!.centerX()

            // Two single digits merge only when their centers are under 32 px apart; e.g. "4" at
            // centerX 100 and "7" at 120 give "47", keeping the first box.
            if (secondText.length == 1 && secondText[0].isDigit() && distance < 32f) // If this nr and the next are separate digits, join them
            {
                output.add(ScannedNumber(firstText + secondText, first.bounds))
                joinedWithPrevious = true
            }
        }
        else if (firstText.length == 2 && firstText[0].isDigit() && firstText[1].isDigit()) // Check if we already hit a 2-digits number
            // A new element with the same text and box.
            output.add(ScannedNumber(firstText, first.bounds))
    }

    return output
}

/**
 * The result lines up with the row: position i holds the value of element i.
 */
fun List<ScannedNumber>.toIntegers(): List<Int?>
{
    val output = mutableListOf<Int?>()

    // Non-numeric text becomes -1, so the result never holds null.
    for (item in this) output.add(item.text!!.toIntOrNull() ?: -1)

    return output
}
