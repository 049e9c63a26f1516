package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.cyanAccent

@Suppress("ClassName", "FunctionName")
object `ComposableSingletons$SettingsScreenKt` {
    /**
     * Padding is applied before size, so the icon draws at 20dp inside a 36dp footprint (8 + 20 +
     * 8).
     */
    internal val `lambda$-1562475372`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Storage,
            contentDescription = null,
            modifier = Modifier.padding(8.dp).size(20.dp),
            tint = cyanAccent
        )
    }

    internal val `lambda$1166001078`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Key,
            contentDescription = null,
            modifier = Modifier.padding(8.dp).size(20.dp),
            tint = cyanAccent
        )
    }

    /**
     * The small padding and 9sp bold text make a compact badge. Its tint matches the cyan icons
     * around it.
     */
    internal val `lambda$1102651472`: @Composable () -> Unit = {
        Text(
            text = "TOKEN",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
            color = cyanAccent,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The padding and size are larger than on the other icons here: a 40dp footprint (9 + 22 + 9).
     */
    internal val `lambda$1211479349`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.padding(9.dp).size(22.dp),
            tint = cyanAccent
        )
    }

    /**
     * With no tint given, the icon takes the content colour of whatever encloses it.
     */
    internal val `lambda$864755497`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null
        )
    }

    internal val `lambda$1230418144`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = null
        )
    }
}
