/*
 * Declares the lookups a representation's segment index answers: span bounds, offsets and start
 * times by value, and the segment URI at an index.
 */
package dash

import manifest.SegmentUri

/** Finds a representation's segments by time or number. */
interface SegmentIndex {
    fun getSpanStart(value: Long): Long
    fun getSpanEnd(value: Long, spanFlags: Long): Long
    fun getOffset(value: Long): Long
    fun selectSecond(first: Long, second: Long): Long
    fun getStart(first: Long, second: Long): Long
    fun getUnsetTime(first: Long, second: Long): Long
    /**
     * Returns the segment URI held at index.
     */
    fun getManifest(index: Long): SegmentUri
    fun getDefault(first: Long, second: Long): Long
    fun isEnabled(): Boolean
}
