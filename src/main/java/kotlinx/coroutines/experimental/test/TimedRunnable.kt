/*
 * Wraps a Runnable as a heap node ordered by its scheduled time, with count breaking ties between
 * tasks that share a time.
 */
package kotlinx.coroutines.experimental.test

import kotlin.jvm.JvmField
import kotlinx.coroutines.experimental.internal.ThreadSafeHeapNode

internal class TimedRunnable(
    private val run: Runnable,
    private val count: Long = 0L,
    @JvmField
    val time: Long = 0L
) : Comparable<TimedRunnable>, Runnable,
    ThreadSafeHeapNode {
    override var index: Int = 0
    override fun compareTo(other: TimedRunnable): Int {
        // For example, time 5 with count 2 sorts before time 5 with count 3, and time 4 sorts
        // before both.
        return if (time == other.time) count.compareTo(other.count) else time.compareTo(other.time)
    }

    override fun run() {
        run.run()
    }

    override fun toString() = "TimedRunnable(time=$time, run=$run)"
}
