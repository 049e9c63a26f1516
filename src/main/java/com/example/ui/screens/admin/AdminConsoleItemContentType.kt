package com.example.ui.screens.admin

// Maps a list index to the content type of the segment at that position.
class AdminConsoleItemContentType(
    private val contentType: (Pair<Int, String>) -> Any?,
    private val items: List<Pair<Int, String>>,
) : Function1<Int, Any?> {
    /**
     * The index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
