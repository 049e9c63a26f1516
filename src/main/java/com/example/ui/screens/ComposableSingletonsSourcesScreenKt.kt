package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.emeraldSuccess
import java.util.Locale

@Suppress("ClassName", "FunctionName")
object `ComposableSingletons$SourcesScreenKt` {
    /**
     * "Clear" is announced by accessibility services, unlike the decorative search icon beside it.
     */
    internal val `lambda$-539920837`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Clear",
            modifier = Modifier.size(16.dp),
            tint = elegantTextTertiary
        )
    }

    internal val `lambda$245731715`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = elegantTextTertiary
        )
    }

    internal val `lambda$929582935`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 20dp circle uses the success colour at 15% alpha behind a 13dp icon, leaving a
            // 3.5dp ring on each side ((20 − 13) / 2).
            Box(
                modifier = Modifier.size(20.dp).background(
                    emeraldSuccess.copy(alpha = 0.15f),
                    CircleShape
                ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = emeraldSuccess
                )
            }
            // Keeps a 10dp gap between the badge and the status text.
            Spacer(modifier = Modifier.width(10.dp))
            // Chinese text when the device language is zh
            Text(
                text = if (Locale.getDefault().language == "zh") {
                    "\u6240\u6709\u7cfb\u7edf\u8fd0\u884c\u5e73\u7a33 \u00b7 \u6682\u65e0\u5f85\u5904\u7406\u4e8b\u9879"
                } else {
                    "All systems operational \u00b7 No pending actions"
                },
                color = elegantTextMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * The LazyItemScope receiver limits this to lazy-list item content. Tests can look the card up
     * by "inbox_zero_card", so renaming the tag breaks those lookups. The content lambda is read
     * only when this runs, so the declaration order of the two properties does not matter.
     */
    internal val `lambda$-98537220`: @Composable LazyItemScope.() -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).testTag("inbox_zero_card"),
            shape = RoundedCornerShape(12.dp),
            color = elegantDarkCard,
            border = BorderStroke(1.dp, elegantDarkBorder),
            content = `lambda$929582935`
        )
    }
}
