package com.example.ui.screens

/**
 * Fetches the item at index, then asks contentType for that item's type.
 */
private class SourcesScreenSenderContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ): Any? = contentType(items[index])
}
