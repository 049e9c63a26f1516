package com.example.ui.viewmodel

// Orders tag entries by their count, highest first
internal class GroupTagsDescendingComparator<T> : Comparator<MutableMap.MutableEntry<String, Int>> {
    private fun cmp(a: MutableMap.MutableEntry<String, Int>, b: MutableMap.MutableEntry<String, Int>): Int {
        val aVal = a.value
        val bVal = b.value
        // Comparing b to a reverses the natural order, so larger counts come first. Equal counts
        // return 0 and leave ties to the caller.
        return bVal.compareTo(aVal)
    }
    override fun compare(first: MutableMap.MutableEntry<String, Int>, second: MutableMap.MutableEntry<String, Int>): Int {
        return cmp(first, second)
    }
}
