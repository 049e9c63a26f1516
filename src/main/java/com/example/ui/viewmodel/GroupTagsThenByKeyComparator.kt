package com.example.ui.viewmodel

// Applies the given comparator first and breaks ties by the tag name in ascending order.
internal class GroupTagsThenByKeyComparator<T>(
    private val primary: Comparator<MutableMap.MutableEntry<String, Int>>,
) : Comparator<MutableMap.MutableEntry<String, Int>> {
    private fun cmp(a: MutableMap.MutableEntry<String, Int>, b: MutableMap.MutableEntry<String, Int>): Int {
        val first = primary.compare(a, b)
        // A nonzero primary result decides the order. Only ties fall through to the key.
        if (first != 0) return first
        // With the descending comparator as primary, {a=2, b=5, c=2} sorts as b, a, c.
        return compareValues(a.key, b.key)
    }
    override fun compare(first: MutableMap.MutableEntry<String, Int>, second: MutableMap.MutableEntry<String, Int>): Int {
        return cmp(first, second)
    }
}
