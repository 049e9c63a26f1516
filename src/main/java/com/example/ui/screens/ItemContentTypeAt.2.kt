package com.example.ui.screens

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Applies contentType to items[i]. An index outside items throws.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
