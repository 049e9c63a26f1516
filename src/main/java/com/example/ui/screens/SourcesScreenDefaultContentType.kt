package com.example.ui.screens

// Default content type: every item maps to null.
private object SourcesScreenDefaultContentType : Function1<Any, Nothing?> {
    /**
     * The return type Nothing? allows only null, and the argument is never read.
     */
    override fun invoke(
        table: Any
    ) = null
}
