package com.example.ui.screens.admin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.ui.theme.ElegantTextTertiary

object ComposableSingletonsAdminUsersTab {
    /**
     * A decorative search icon; a null contentDescription keeps it out of accessibility
     * announcements.
     */
    internal val lambda281619835: @Composable () -> Unit = { Icon(Icons.Default.Search, contentDescription = null, tint = ElegantTextTertiary) }
    /**
     * A 12 dp spacer item for the users list.
     */
    internal val lambda1977747480: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(12.dp)) }
}
