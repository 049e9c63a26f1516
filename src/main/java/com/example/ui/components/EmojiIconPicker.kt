package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder

import java.text.BreakIterator

// === Emoji icon picker grid ===
//
// Compact emoji picker laid out as a fixed grid of preset cells.

/** Curated default emoji presets. The empty-state selection
 *  (no override) is represented by `selected = ""`. */
internal val CHANNEL_ICON_EMOJI_PRESETS: List<String> = listOf(
    // Marketing / general
    "📢", "🔔", "⚡", "⭐", "🔥", "❤️", "👍", "🎉",
    // Tech / dev
    "🛠️", "⚙️", "🖥️", "📱", "💻", "☁️", "🐳", "🚀",
    // Business / data
    "📊", "📈", "💰", "🧪", "🔒", "🤖", "📦", "📧",
    // Communication / lifestyle
    "💬", "📅", "🏠", "🚗", "🎮", "📚", "💼", "🌐",
)

/**
 * Slice [raw] to its first grapheme cluster (one logical
 * emoji, including any ZWJ-joined sequence such as
 * `🧑‍💻` or regional-indicator pairs such as `🇺🇸`).
 *
 * Uses [BreakIterator.getCharacterInstance]. The picker grid
 * stores at most one cluster per cell, so manually typed input
 * that contains multiple graphemes is clamped to the first.
 */
internal fun clampToSingleEmoji(raw: String): String {
    // An empty input stays empty, which the picker treats as having no override.
    if (raw.isEmpty()) return ""
    val breakIterator = BreakIterator.getCharacterInstance()
    breakIterator.setText(raw)
    // On non-empty text this is the end of the first grapheme cluster. DONE means there is no
    // boundary after the start, so the whole input is kept.
    val end = breakIterator.next()
    return if (end == BreakIterator.DONE) raw else raw.substring(0, end)
}

/** Picker grid — wraps cells across rows with 40dp tiles. The
 *  selected cell is rimmed with a cyan accent ring. The empty
 *  state is reached by selecting an already-selected cell
 *  (toggle off). */
@Composable
internal fun EmojiIconPicker(
    selected: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier.testTag("emoji_picker_grid")) {
        val cellSize = 40.dp
        val gap = 4.dp
        // Adaptive column count so the grid fits the parent
        // width, clamped to between 4 and 8 columns. The cell
        // index below uses the same count so chunked rows line up.
        val maxCols = (((this.maxWidth + gap) / (cellSize + gap)).toInt())
        // Example: a 300dp width gives (300 + 4) / 44 = 6.9, so 6 columns. An unbounded width
        // becomes Int.MAX_VALUE and is held to 8.
        val columns = maxCols.coerceIn(4, 8)
        // The last row may be shorter. With 6 columns, the 32 presets give five full rows and a
        // last row of 2.
        val rows: List<List<String>> = CHANNEL_ICON_EMOJI_PRESETS.chunked(columns)
        Column(verticalArrangement = Arrangement.spacedBy(gap)) {
            rows.forEachIndexed { rowIdx, row ->
                Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                    // The cell index equals the preset's position in the list (row 2, col 3 at 6
                    // columns is 15), so test tags do not change with the column count.
                    row.forEachIndexed { colIdx, emoji ->
                        val absoluteIdx = rowIdx * columns + colIdx
                        // Exact string match. An empty selection, or a value not among the
                        // presets, leaves every cell unhighlighted. "❤️" only matches with its
                        // variation selector.
                        val isSelected = emoji == selected
                        val rimColor = if (isSelected) cyanAccent else elegantDarkBorder
                        // Clipping before the background keeps the fill inside the rounded
                        // corners.
                        val cellModifier = Modifier
                            .size(cellSize)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (isSelected) cyanAccent.copy(alpha = 0.25f)
                                else cyanAccent.copy(alpha = 0.04f),
                            )
                            .border(
                                1.dp,
                                rimColor,
                                RoundedCornerShape(10.dp),
                            )
                            .clickable {
                                // Toggle off (return to default) when the
                                // user taps the already-selected emoji.
                                onSelected(if (isSelected) "" else emoji)
                            }
                            .testTag("emoji_picker_cell_$absoluteIdx")
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = cellModifier,
                        ) {
                            Text(
                                text = emoji,
                                fontSize = 20.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
