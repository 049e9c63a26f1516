package com.example.ui.screens

/**
 * Gives every item a null content type, ignoring the item.
 */
private object NullItemContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
