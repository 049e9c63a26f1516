package com.example.ui.screens

// Default per-item lambda of items(): always yields null.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null leaves key or content type to the lazy list's defaults.
     */
    override fun invoke(it: Any?): Nothing? = null
}
