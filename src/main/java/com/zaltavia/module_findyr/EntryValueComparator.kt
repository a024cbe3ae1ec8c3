package com.zaltavia.module_findyr

class EntryValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Orders map entries by Long value ascending, with nulls first: 5, null, 2 gives null, 2,
        // 5.
        return compareValues((o1 as Map.Entry<*, Long?>).value, (o2 as Map.Entry<*, Long?>).value)
    }

}
