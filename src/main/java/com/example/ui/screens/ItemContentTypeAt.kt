package com.example.ui.screens

// Maps an item index to the content type of the item at that index.
private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must be in range; items of equal type share reusable compositions.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
