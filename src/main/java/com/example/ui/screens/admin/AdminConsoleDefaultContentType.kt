package com.example.ui.screens.admin

// Default content type for the segment list items: none.
object AdminConsoleDefaultContentType : Function1<Pair<Int, String>, Any?> {
    /**
     * Null gives every segment one shared content type, so their compositions can be reused.
     */
    override fun invoke(it: Pair<Int, String>): Any? = null
}
