package com.example.ui.screens.admin

import com.example.service.AdminApi

// Default content type for the order list items: none.
object AdminOrdersDefaultContentType : Function1<AdminApi.AdminOrder, Any?> {
    /**
     * Null gives every order one shared content type, so their compositions can be reused.
     */
    override fun invoke(it: AdminApi.AdminOrder): Any? = null
}
