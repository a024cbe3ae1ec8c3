package com.zaltavia.module_findyr

import java.util.Comparator

// Orders map entries by their Long value.
class EntryValueComparator<T>() : Comparator<T> {

    override fun compare(o1: T, o2:
    T): Int
    {
        // Orders map entries by Long value ascending, with nulls first: 5, null, 2 gives null, 2,
        // 5.
        // Both must be map entries with Long or null values, else ClassCastException.
        val v1 = (o1 as Map.Entry<*, *>).value as Long?
        val v2 = (o2 as Map.Entry<*, *>).value as Long?

        // null values sort before non-null ones
        return compareValues(v1, v2)
    }
}
