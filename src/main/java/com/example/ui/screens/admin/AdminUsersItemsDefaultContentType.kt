package com.example.ui.screens.admin

/**
 * Returns null for every item, so all rows share one content type.
 */
object AdminUsersItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
