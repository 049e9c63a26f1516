package com.example.ui.screens.admin

// Maps a list index to the key of the segment at that position.
class AdminConsoleItemKey(
    private val key: (Pair<Int, String>) -> Any,
    private val items: List<Pair<Int, String>>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
