package com.example.ui.screens

/**
 * Gives every item a null key; the argument is never read.
 */
private object NullThirdItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
