package com.example.ui.screens

private class ThirdItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Applies key to items[i], not to the index itself.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
