package com.example.ui.screens.admin

import com.example.service.AdminApi

class AdminUsersItemsContentType(
    private val contentType: (item: AdminApi.AdminUser) -> Any?,
    private val items: List<AdminApi.AdminUser>,
) : (Int) -> Any? {
    /**
     * Like the key lookup, this needs an in-range index; a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
