package com.example.ui.screens

private class SecondItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Applies contentType to the item at index i, not to i.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
