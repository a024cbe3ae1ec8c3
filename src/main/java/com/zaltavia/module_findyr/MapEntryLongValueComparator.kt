/*
 * Compares map entries by their Long values in ascending order, so an entry with value 3 sorts
 * before one with 7.
 */
package com.zaltavia.module_findyr

import kotlin.comparisons.compareValues

class MapEntryLongValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Elements that are not map entries throw ClassCastException here.
        val v1 = (o1 as MutableMap.MutableEntry<String, Long>).value
        val v2 = (o2 as MutableMap.MutableEntry<String, Long>).value
        return compareValues(v1, v2)
    }
}
