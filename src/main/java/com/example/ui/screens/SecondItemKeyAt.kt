package com.example.ui.screens

private class SecondItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Applies key to items[i]. An index outside items throws.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
