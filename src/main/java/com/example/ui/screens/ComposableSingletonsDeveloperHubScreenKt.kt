package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.CryptoManager
import com.example.ui.theme.LocalAppColors
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary

@Suppress("ClassName", "FunctionName")
object `ComposableSingletons$DeveloperHubScreenKt` {
    /**
     * The token is read from CryptoManager each time this runs, and the colour comes from the
     * nearest LocalAppColors provider. Monospace keeps every character of the token the same
     * width.
     */
    internal val `lambda$-530734730`: @Composable () -> Unit = {
        val token = CryptoManager.devicePushToken
        val colors = LocalAppColors.current

        Text(
            text = token,
            color = colors.cyanAccent,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace
        )
    }

    /**
     * Unlike the token and public key, this colour is the fixed elegantTextPrimary, so it does not
     * follow LocalAppColors.
     */
    internal val `lambda$997294959`: @Composable () -> Unit = {
        val fingerprint = CryptoManager.devicePublicKeyFingerprint

        Text(
            text = fingerprint,
            color = elegantTextPrimary,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace
        )
    }

    internal val `lambda$-2112774416`: @Composable () -> Unit = {
        val publicKey = CryptoManager.deviceIdentityPublicKey
        val colors = LocalAppColors.current

        Text(
            text = publicKey,
            color = colors.emeraldSuccess,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace
        )
    }

    /**
     * The RowScope receiver means this can only be invoked inside a Row. No wrapping and one line
     * keep the label from growing the row's height.
     */
    internal val `lambda$1388268750`: @Composable RowScope.() -> Unit = {
        Text(
            text = "relay.example",
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            softWrap = false,
            maxLines = 1
        )
    }

    internal val `lambda$-152916283`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Local/Dev",
            fontSize = 11.sp,
            softWrap = false,
            maxLines = 1
        )
    }

    /**
     * "Copy cURL" is what accessibility services announce for this icon, so keep it in line with
     * the copy action it sits on.
     */
    internal val `lambda$825157125`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = "Copy cURL",
            modifier = Modifier.size(16.dp),
            tint = elegantTextMuted
        )
    }
}
