package com.example.ui.screens

/**
 * The index must lie within items, and key must return a non-null value.
 */
private class PendingListKeyLambda(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(
            items[
                index
            ],
        )
}
