package com.example.ui.screens

// Maps an item index to the key of the item at that index.
private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must be within items; keys must be unique across the list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
