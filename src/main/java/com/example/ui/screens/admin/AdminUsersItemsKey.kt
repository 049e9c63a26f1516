package com.example.ui.screens.admin

import com.example.service.AdminApi

class AdminUsersItemsKey(
    private val key: ((item: AdminApi.AdminUser) -> Any),
    private val items: List<AdminApi.AdminUser>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
