package com.example.ui.screens.admin

import com.example.service.AdminApi

// Maps a list index to the content type of the order at that position.
class AdminOrdersItemContentType(
    private val contentType: (AdminApi.AdminOrder) -> Any?,
    private val items: List<AdminApi.AdminOrder>,
) : Function1<Int, Any?> {
    /**
     * The index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
