package com.example.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantTextWhite

/**
 * Each field holds one fixed icon composable, created once and reused.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPushNovaAppKt {
  /**
   * The 18 dp size and null description mark these as decorative. Screen readers skip them, so any
   * label must come from the enclosing item.
   */
  @JvmField
  val lambda2098311073: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Sync, contentDescription = null, modifier = Modifier.size(18.dp), tint = cyanAccent)
  }

  @JvmField
  val lambda1426478179: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.DoneAll, contentDescription = null, modifier = Modifier.size(18.dp), tint = cyanAccent)
  }

  @JvmField
  val lambda286743872: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.DeleteSweep, contentDescription = null, modifier = Modifier.size(18.dp), tint = crimsonEmergency)
  }

  /**
   * No size is set here, so Icon's default size applies.
   */
  @JvmField
  val lambda1537117349: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.MoreVert, contentDescription = null, tint = elegantTextWhite)
  }
}
