/*
 * Renders a Markdown-like string as Compose UI. RichMarkdownRenderer walks the trimmed text line
 * by line. It buffers fenced code for HighlightedCodeBlock, hands candidate tables to
 * parseMarkdownTable and then MarkdownTable, and emits headers, quotes, bullets, spacers and plain
 * paragraphs as Text. Inline spans in prose and table cells go through parseInlineMarkdown, and
 * code goes through highlightSyntax; both scan left to right and build an AnnotatedString. Colors
 * come from a MarkdownPalette that markdownPalette picks from the theme's dark flag, alongside
 * some fixed theme colors.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.LocalAppColors
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.cyanDark
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.emeraldLight
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900
import java.util.Locale

/**
 * A delimiter cell is an optional colon, at least one dash and an optional colon, with nothing
 * else. So ":---", "--:" and ":-:" pass, while ": ---" or "==" fail; the colons later pick the
 * column alignment.
 */
private val TABLE_DELIMITER_CELL = Regex("""^:?-{1,}:?$""")
/**
 * Matches a pipe that is not preceded by a backslash, so "a \| b" stays one cell; splitTableRow
 * then turns the escaped pipe back into a plain one.
 */
private val TABLE_SPLIT_PIPE = Regex("""(?<!\\)\|""")

private val RawDarkMarkdownBody: Color = Color(0xFFE2E2E6)

/**
 * Dark-theme palette returned by markdownPalette, and the default that parseInlineMarkdown and
 * highlightSyntax use when no palette is passed.
 */
val DarkMarkdownPalette = MarkdownPalette(
    body = RawDarkMarkdownBody,
    bold = Color.White,
    muted = Color(0xFFCBD5E1),
    tertiary = Color(0xFF64748B),
    accent = cyanAccent,
    success = emeraldLight,
    danger = Color(0xFFFF7B72),
    indigo = Color(0xFFD2A8FF),
)

/**
 * Light-theme counterpart, chosen by markdownPalette when the theme's isDark flag is false.
 */
val LightMarkdownPalette = MarkdownPalette(
    body = Color(0xFF1E293B),
    bold = Color(0xFF0F172A),
    muted = Color(0xFF475569),
    tertiary = Color(0xFF64748B),
    accent = cyanDark,
    success = Color(0xFF047857),
    danger = Color(0xFFB91C1C),
    indigo = Color(0xFF6D28D9),
)

/**
 * A highly capable, robust markdown component for displaying rich content 
 * (headers, bold, italic, code, blockquotes, tables, and syntax-highlighted code snippets).
 */
@Composable
fun RichMarkdownRenderer(
    markdownText: String,
    modifier: Modifier = Modifier
) {
    // Trimming drops leading and trailing blank lines and the first line's indentation; an empty
    // or all-whitespace input still yields one blank line, rendered as a single spacer. The three
    // locals below are plain variables, not remembered state, so the fence state machine is
    // rebuilt on every recomposition.
    val lines = markdownText.trim().lines()
    var inCodeBlock = false
    var codeLanguage = ""
    val codeLines = mutableListOf<String>()

    // Resolved once per composition and passed down, so tables, headers and inline spans follow
    // the current theme.
    val palette = markdownPalette()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate900, RoundedCornerShape(8.dp))
            .padding(10.dp),
    ) {
        // A manual index is used instead of forEach because a table consumes several lines and
        // advances i by more than one.
        var i = 0
        while (i < lines.size) {
            val line = lines[i]

            // 1. Code blocks handling (```)
            if (line.trim().startsWith("```")) {
                // Opening fence: clear the buffer and record the info string, so "```kotlin" gives
                // "kotlin" and a bare "```" gives "". Any line whose trimmed text starts with
                // three backticks toggles the state, so a closing fence may also carry trailing
                // text.
                if (!inCodeBlock) {
                    codeLines.clear()
                    codeLanguage = line.trim().removePrefix("```").trim()
                    inCodeBlock = true
                } else {
                    // Closing fence: the buffered lines are joined with newlines, and a blank
                    // language falls back to "bash". The block is emitted even when no lines were
                    // buffered. No palette is passed, so HighlightedCodeBlock resolves
                    // markdownPalette itself.
                    HighlightedCodeBlock(
                        code = codeLines.joinToString("\n"),
                        language = codeLanguage.ifBlank { "bash" }
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    inCodeBlock = false
                }
                i += 1
                continue
            }

            // Inside a fence, each line is buffered verbatim before the table, header and list
            // checks run, so code containing "#", "|" or "- " is not reinterpreted.
            if (inCodeBlock) {
                codeLines.add(line)
                i += 1
                continue
            }

            // This runs before the header and other rules. A line with a pipe, followed by a valid
            // delimiter row and at least one body row, becomes a table; otherwise the result is
            // null and the line falls through.
            val parsedTable = parseMarkdownTable(lines, i)
            if (parsedTable != null) {
                MarkdownTable(table = parsedTable, palette = palette)
                // Advances by the table's lineCount rather than by 1, so the loop resumes past the
                // lines the table spans.
                i += parsedTable.lineCount
                continue
            }

            // 2. Markdown headers (#, ##, ###, ####)
            val headerMatcher = Regex("""^(#{1,6})\s+(.*)$""").find(line)
            // One to six '#' characters followed by whitespace; the group length is the level, and
            // 0 means no header. So "## Setup" gives level 2 with text "Setup", while "#tag" (no
            // space) or an indented "  # x" falls through to later rules.
            val headerLevel = headerMatcher?.groupValues?.get(1)?.length ?: 0
            if (headerLevel >= 1) {
                when {
                    // Levels 4 to 6 share the level-3 style. Only level 1 uses the palette accent;
                    // the other levels use the fixed elegantTextWhite.
                    headerLevel >= 4 -> {
                        val text = headerMatcher!!.groupValues[2].trim()
                        Text(
                            text = text,
                            color = elegantTextWhite,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 4.dp, bottom = 2.dp)
                        )
                    }
                    headerLevel == 3 -> {
                        val text = headerMatcher!!.groupValues[2].trim()
                        Text(
                            text = text,
                            color = elegantTextWhite,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 4.dp, bottom = 2.dp)
                        )
                    }
                    headerLevel == 2 -> {
                        val text = headerMatcher!!.groupValues[2].trim()
                        Text(
                            text = text,
                            color = elegantTextWhite,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp)
                        )
                    }
                    headerLevel == 1 -> {
                        val text = headerMatcher!!.groupValues[2].trim()
                        Text(
                            text = text,
                            color = palette.accent,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 6.dp, bottom = 4.dp)
                        )
                    }
                }
                i += 1
                continue
            }

            // 4. Blockquotes (> text)
            if (line.startsWith("> ")) {
                // Only a line beginning with "> " at column zero qualifies; an indented quote or
                // ">text" with no space is plain text. The accent bar has a fixed 20dp height, so
                // it does not stretch to match a quote that wraps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(slate850, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Elegant dynamic left accent grouping bar
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(20.dp)
                            .background(palette.accent, CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Inline markdown is parsed after the "> " marker is removed. Bold and code
                    // spans set their own colors, which replace the muted line color inside those
                    // spans.
                    Text(
                        text = parseInlineMarkdown(line.removePrefix("> "), palette),
                        color = elegantTextMuted,
                        fontStyle = FontStyle.Italic,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                i += 1
                continue
            }

            // 5. Simple Lists (- or *)
            if (line.trim().startsWith("- ") || line.trim().startsWith("* ")) {
                // The check trims first, so indentation is ignored and nested items get the same
                // single bullet. A line like "**bold**" does not match because it lacks "* ".
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(vertical = 2.dp)
                ) {
                    Text(
                        text = "•",
                        color = palette.accent,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(end = 6.dp)
                    )
                    // drop(2) removes the two-character marker after trimming, e.g. "  - **Go**
                    // fast" becomes "**Go** fast" before inline parsing.
                    Text(
                        text = parseInlineMarkdown(line.trim().drop(2), palette),
                        color = elegantTextPrimary,
                        style = MaterialTheme.typography.bodySmall,
                        lineHeight = 18.sp
                    )
                }
                i += 1
                continue
            }

            // 6. Empty lines
            if (line.isBlank()) {
                // Each blank line adds its own 4dp gap, so consecutive blank lines stack.
                Spacer(modifier = Modifier.height(4.dp))
                i += 1
                continue
            }

            // 7. Standard line with inline formatting
            Text(
                text = parseInlineMarkdown(line, palette),
                color = elegantTextPrimary,
                style = MaterialTheme.typography.bodySmall,
                lineHeight = 19.sp,
                modifier = Modifier.padding(vertical = 1.dp)
            )
            // Plain lines render one Text each; adjacent lines are never merged into one
            // paragraph.
            i += 1
        }

        // Handle orphaned code blocks if unclosed
        if (inCodeBlock && codeLines.isNotEmpty()) {
            // A fence left open at the end of input still shows its buffered lines, labelled
            // "code" when no language was given. An unclosed fence with nothing after it renders
            // nothing.
            HighlightedCodeBlock(
                code = codeLines.joinToString("\n"),
                language = codeLanguage.ifBlank { "code" }
            )
        }
    }
}

/**
 * Splits one row into trimmed cells. It returns null when the line has no pipe or every cell is
 * empty. Example: "| a | b |" splits into "", "a", "b", ""; the empties from the border pipes are
 * dropped, giving ["a", "b"]. A bare "|" becomes an empty list and so null, while inner empties,
 * as in "a||b", are kept.
 */
fun splitTableRow(line: String): List<String>? {
    val trimmed = line.trim()
    if (!trimmed.contains("|")) return null
    var cells = TABLE_SPLIT_PIPE.split(trimmed).map { it.replace("\\|", "|").trim() }
    // At most one empty cell is removed at each end, and only when the row really starts or ends
    // with a pipe. So "|| a" gives ["", "a"].
    if (trimmed.startsWith("|") && cells.isNotEmpty() && cells.first().isEmpty()) {
        cells = cells.drop(1)
    }
    if (trimmed.endsWith("|") && cells.isNotEmpty() && cells.last().isEmpty()) {
        cells = cells.dropLast(1)
    }
    // A null here also ends the body-row loop in parseMarkdownTable.
    return cells.takeIf { it.any { cell -> cell.isNotEmpty() } }
}

/**
 * True only when every cell is a delimiter spec: "| :--- | ---: |" is true, "| --- | x |" is
 * false. A line without pipes is false through the null from splitTableRow.
 */
fun isTableDelimiterRow(line: String): Boolean {
    val cells = splitTableRow(line) ?: return false
    if (cells.isEmpty()) return false
    return cells.all { it.matches(TABLE_DELIMITER_CELL) }
}

/**
 * Recognises a table starting at startIndex: a header row, a delimiter row at the next index, then
 * body rows. Nothing is consumed on null, so the caller applies its other rules to the line.
 */
fun parseMarkdownTable(
    lines: List<String>,
    startIndex: Int,
): MarkdownTableData? {
    if (startIndex + 1 >= lines.size) return null
    val headers = splitTableRow(lines[startIndex]) ?: return null
    if (!isTableDelimiterRow(lines[startIndex + 1])) return null
    val delimiterCells = splitTableRow(lines[startIndex + 1]) ?: return null
    // Only the header row fixes the column count. The delimiter row may have more or fewer cells,
    // and body rows are padded or cut to this count; MarkdownTable relies on that when it indexes
    // aligns by column.
    val columnCount = headers.size

    val aligns = mutableListOf<MarkdownTableAlign>()
    repeat(columnCount) { index ->
        val spec = delimiterCells.getOrNull(index) ?: "---"
        val align = when {
            // ":---:" gives centre, "---:" gives right, and ":---" or "---" fall to left.
            spec.startsWith(":") && spec.endsWith(":") && spec.length > 2 ->
                MarkdownTableAlign.CENTER
            spec.endsWith(":") ->
                MarkdownTableAlign.RIGHT
            else ->
                MarkdownTableAlign.LEFT
        }
        aligns.add(align)
    }

    val rows = mutableListOf<List<String>>()
    var next = startIndex + 2
    while (next < lines.size) {
        // Body rows continue until the first line splitTableRow rejects: one with no pipe, or one
        // with only empty cells. A following paragraph that contains "|" is therefore absorbed as
        // another row.
        val rowCells = splitTableRow(lines[next]) ?: break
        // Example with a column count of 3: ["x"] becomes ["x", "", ""], and ["a", "b", "c", "d"]
        // becomes ["a", "b", "c"].
        rows.add(
            List(columnCount) { col ->
                rowCells.getOrNull(col).orEmpty()
            }
        )
        next += 1
    }

    // A header and delimiter with no body row is not a table, and the caller's other line rules
    // handle the header line.
    if (rows.isEmpty()) return null
    return MarkdownTableData(headers, aligns, rows)
}

/**
 * Draws a bordered, clipped column: a tinted header row, a full rule, then body rows with
 * alternating stripes and fainter rules between them. Every cell uses weight(1f), so columns share
 * the width equally whatever their content. Each row must have as many cells as headers and as
 * aligns has entries, which parseMarkdownTable ensures.
 */
@Composable
fun MarkdownTable(
    table: MarkdownTableData,
    modifier: Modifier = Modifier,
    palette: MarkdownPalette = markdownPalette()
) {
    val columnCount = table.headers.size
    // Colors are derived from the palette by alpha only; the border is tertiary at 45% opacity,
    // and inner dividers dim it further.
    val borderColor = palette.tertiary.copy(alpha = 0.45f)
    val headerBg = palette.accent.copy(alpha = 0.10f)
    val zebraBg = palette.body.copy(alpha = 0.05f)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, RoundedCornerShape(6.dp))
            .clip(RoundedCornerShape(6.dp))
    ) {
        // IntrinsicSize.Min sizes the row to its tallest cell, so the 1dp vertical dividers using
        // fillMaxHeight span exactly that height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(headerBg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Dividers go only between columns; the outer border closes the right edge.
            table.headers.forEachIndexed { index, header ->
                TableCell(
                    text = parseInlineMarkdown(header, palette),
                    align = table.aligns[index],
                    isHeader = true,
                    palette = palette,
                    modifier = Modifier.weight(1f),
                )
                if (index < columnCount - 1) {
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(borderColor)
                    )
                }
            }
        }
        // Full-strength rule between the header and the body.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(borderColor)
        )
        // Odd indexes get the zebra tint, so the first body row is transparent and the second,
        // fourth and so on are shaded.
        table.rows.forEachIndexed { rowIndex, row ->
            val stripe = if (rowIndex % 2 == 1) zebraBg else Color.Transparent
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .background(stripe),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                row.forEachIndexed { colIndex, cell ->
                    TableCell(
                        text = parseInlineMarkdown(cell, palette),
                        align = table.aligns[colIndex],
                        isHeader = false,
                        palette = palette,
                        modifier = Modifier.weight(1f),
                    )
                    if (colIndex < row.size - 1) {
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight()
                                .background(borderColor.copy(alpha = 0.7f))
                        )
                    }
                }
            }
            // Separators go only between body rows; the last row meets the outer border.
            if (rowIndex < table.rows.size - 1) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(borderColor.copy(alpha = 0.5f))
                )
            }
        }
    }
    // The spacer sits after the bordered column, not inside it, so it adds 6dp below the table in
    // the caller's layout and ignores the modifier parameter.
    Spacer(modifier = Modifier.height(6.dp))
}

/**
 * The RowScope receiver lets the caller pass Modifier.weight, and padding is added on top of it.
 * Header cells use the palette's bold color and bold weight; body cells use the body color.
 */
@Composable
private fun RowScope.TableCell(
    text: AnnotatedString,
    align: MarkdownTableAlign,
    isHeader: Boolean,
    palette: MarkdownPalette,
    modifier: Modifier = Modifier,
) {
    // Maps to absolute Left and Right rather than Start and End, so right-to-left layouts do not
    // mirror column alignment.
    val textAlign = when (align) {
        MarkdownTableAlign.LEFT -> TextAlign.Left
        MarkdownTableAlign.CENTER -> TextAlign.Center
        MarkdownTableAlign.RIGHT -> TextAlign.Right
    }
    Text(
        text = text,
        color = if (isHeader) palette.bold else palette.body,
        style = MaterialTheme.typography.bodySmall,
        fontWeight = if (isHeader) FontWeight.Bold else FontWeight.Normal,
        textAlign = textAlign,
        lineHeight = 17.sp,
        modifier = modifier.padding(horizontal = 8.dp, vertical = 6.dp),
    )
}

/**
 * Highly polished script block with a horizontal scroll container and 
 * clean compiler-like syntax keyword highlights.
 */
@Composable
fun HighlightedCodeBlock(
    code: String,
    language: String,
    modifier: Modifier = Modifier,
    palette: MarkdownPalette = markdownPalette()
) {
    // Shows a header with a code icon and the language label, then highlighted text in a
    // horizontally scrollable box, so long lines scroll instead of wrapping. The scroll state
    // survives recomposition. The Text sets no color because highlightSyntax gives every token its
    // own color span.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate850, RoundedCornerShape(6.dp))
            .padding(8.dp)
    ) {
        // Terminal Top Bar
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Code,
                    contentDescription = null,
                    tint = palette.accent,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Locale.ROOT keeps uppercasing independent of the device locale, so "kotlin"
                // always becomes "KOTLIN".
                Text(
                    text = language.uppercase(Locale.ROOT),
                    color = palette.accent,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))

        // Scrollable code surface
        Box(modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState)) {
            Text(
                text = highlightSyntax(code, language, palette),
                fontFamily = FontFamily.Monospace,
                fontSize = 11.sp,
                lineHeight = 17.sp
            )
        }
    }
}

/**
 * Picks the right [MarkdownPalette] for the active theme, read from [LocalAppColors].
 */
@Composable
fun markdownPalette(): MarkdownPalette {
    // Only isDark is read from the composition-local colors, so the palette follows theme changes
    // on recomposition.
    val colors = LocalAppColors.current
    return if (colors.isDark) DarkMarkdownPalette else LightMarkdownPalette
}

/**
 * Scans pos left to right. At a backtick, "**" or "*" it looks for the next matching marker,
 * styles the text between, and jumps past the closing marker; otherwise it copies one character.
 * The content is not parsed again, so "**`x`**" shows "`x`" in bold with the backticks. A marker
 * with no partner is copied literally.
 */
fun parseInlineMarkdown(raw: String, palette: MarkdownPalette = DarkMarkdownPalette): AnnotatedString {
    return buildAnnotatedString {
        var pos = 0
        while (pos < raw.length) {
            when {
                // A. Inline Code (`)
                raw.startsWith("`", pos) -> {
                    // Backticks are tested first, so markers inside code stay literal: "`a*b*`"
                    // gives monospace "a*b*".
                    val endMarker = raw.indexOf("`", pos + 1)
                    if (endMarker != -1) {
                        val content = raw.substring(pos + 1, endMarker)
                        withStyle(
                            SpanStyle(
                                color = palette.accent,
                                background = palette.accent.copy(alpha = 0.12f),
                                fontFamily = FontFamily.Monospace
                            )
                        ) {
                            append(content)
                        }
                        // An empty pair such as "``" gives an empty span. In every branch pos
                        // advances by at least one, so the loop ends.
                        pos = endMarker + 1
                    } else {
                        append(raw[pos])
                        pos += 1
                    }
                }
                // B. Bold (**)
                raw.startsWith("**", pos) -> {
                    // This is checked before the single "*", so "**" is not read as two italic
                    // markers. An unmatched "**" emits one "*" and steps once, letting the second
                    // "*" try italic: "**a*" yields "*" then italic "a".
                    val endMarker = raw.indexOf("**", pos + 2)
                    if (endMarker != -1) {
                        val content = raw.substring(pos + 2, endMarker)
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = palette.bold)) {
                            append(content)
                        }
                        pos = endMarker + 2
                    } else {
                        append(raw[pos])
                        pos += 1
                    }
                }
                // C. Italic (*)
                raw.startsWith("*", pos) -> {
                    // The next "*" closes the span, spaces included: "2 * 3 * 4" renders " 3 " in
                    // italic muted color between "2" and "4".
                    val endMarker = raw.indexOf("*", pos + 1)
                    if (endMarker != -1) {
                        val content = raw.substring(pos + 1, endMarker)
                        withStyle(SpanStyle(fontStyle = FontStyle.Italic, color = palette.muted)) {
                            append(content)
                        }
                        pos = endMarker + 1
                    } else {
                        append(raw[pos])
                        pos += 1
                    }
                }
                else -> {
                    append(raw[pos])
                    pos += 1
                }
            }
        }
    }
}

/**
 * Basic AnnotatedString syntax highlighter for code snippets.
 */
fun highlightSyntax(code: String, language: String, palette: MarkdownPalette = DarkMarkdownPalette): AnnotatedString {
    // Colors each token by the first rule that matches: pending string or quote, comment, keyword,
    // type-like word, number, otherwise body text. Keyword and type matching is exact and
    // case-sensitive, so "select" stays plain while "SELECT" is highlighted.
    return buildAnnotatedString {
        val keywords = setOf(
            "val", "var", "fun", "class", "import", "package", "if", "else", "return",
            "def", "from", "import", "func", "type", "struct", "SELECT", "FROM", "WHERE",
            "INSERT", "UPDATE", "DELETE", "echo", "curl", "const", "let", "export"
        )
        // Besides type names, this set holds literals such as null, true and nil, all colored with
        // the accent.
        val types = setOf("String", "Int", "Boolean", "Float", "error", "nil", "null", "true", "false")

        // Lines are handled separately, and quote and comment state is reset for each one, so
        // strings and comments never continue onto the next line.
        val lines = code.lines()
        // The split uses zero-width lookarounds at whitespace, brackets, parentheses, commas,
        // dots, colons, semicolons and quotes. Each such character becomes its own token and
        // nothing is dropped: `val s = "hi"` gives "val", " ", "s", " ", "=", " ", "\"", "hi",
        // "\"".
        lines.forEachIndexed { index, line ->
            // Apply some basic syntax parsing:
            // 1. Comment // or #
            // 2. String quotes '..' ".."
            // 3. Keywords
            val words = line.split(Regex("(?<=[\\s(),.:;\"'\\[\\]{}])|(?=[\\s(),.:;\"'\\[\\]{}])"))
            // The quote that opened a string still open on this line, and whether a comment began.
            var openQuote = ""
            var inComment = false
            words.forEach { word ->
                when {
                    // Every quote is its own token, so these startsWith and endsWith tests only
                    // fire on a lone quote character. Everything from an opening quote to its
                    // matching close is colored as a string.
                    !inComment && (openQuote.isNotEmpty() || word.startsWith("\"") || word.endsWith("\"") || word.startsWith("'") || word.endsWith("'")) -> {
                        // The opening quote token is remembered, and only the same token closes
                        // it. In "\"it's\"" the single quote leaves the string open until the
                        // final double quote.
                        openQuote = if (openQuote.isEmpty()) word else if (word == openQuote) "" else openQuote
                        withStyle(SpanStyle(color = palette.success)) { append(word) }
                    }
                    inComment || word.startsWith("//") || word.startsWith("#") -> {
                        inComment = true
                        withStyle(SpanStyle(color = palette.tertiary, fontStyle = FontStyle.Italic)) { append(word) }
                    }
                    keywords.contains(word) -> {
                        withStyle(SpanStyle(color = palette.danger, fontWeight = FontWeight.Bold)) { append(word) }
                    }
                    types.contains(word) -> {
                        withStyle(SpanStyle(color = palette.accent)) { append(word) }
                    }
                    // Dots split tokens, so "3.14" becomes "3", "." and "14": both digit runs are
                    // indigo and the dot is body-colored.
                    word.toIntOrNull() != null || word.toDoubleOrNull() != null -> {
                        withStyle(SpanStyle(color = palette.indigo)) { append(word) }
                    }
                    else -> {
                        withStyle(SpanStyle(color = palette.body)) { append(word) }
                    }
                }
            }
            // A newline is added between lines only, so the output keeps the input's line breaks
            // without a trailing one.
            if (index < lines.size - 1) {
                append("\n")
            }
        }
    }
}
