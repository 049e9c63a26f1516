package com.example.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.ui.theme.cyanAccent

@Suppress("ClassName", "FunctionName")
object `ComposableSingletons$SenderDetailScreenKt` {
    /**
     * A null description marks the icon as decorative, so the element that holds it must carry its
     * meaning.
     */
    internal val `lambda$1401108344`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Tune,
            contentDescription = null,
            tint = cyanAccent
        )
    }
}
