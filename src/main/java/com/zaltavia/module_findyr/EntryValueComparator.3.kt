package com.zaltavia.module_findyr

// Orders map entries by their Long value.
internal class EntryValueComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {

        // Null values sort first; a non-entry or non-Long value throws ClassCastException.
        return compareValues((o1 as Map.Entry<*, *>).value as Long?,(o2 as Map.Entry<*, *>).value as Long?)

    }

}
