/*
 * Checks, under Robolectric, the parsers behind tables, candles and markdown tables by feeding
 * literal inputs and asserting the shapes they return, then renders a small markdown table to
 * measure its row positions. The parser tests call plain functions and share no state. The layout
 * test needs UiDriver.install before the activity is built, because only roots created after it
 * are collected and read through semantics.
 */
package com.example.ui.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.example.ui.UiDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The parsers behind the table, kline and markdown parts of a notification card (org.json needs Android), and the markdown table's layout. */
@RunWith(RobolectricTestRunner::class)
class ContentParsersTest {
    @Test
    fun parseTableDataReadsEachShape() {
        // Columns named by "label" or "title" with no "key" use that name both as the header and
        // as the field looked up in each row, and the rows come from "items".
        val aliased = parseTableData("""{"columns":[{"label":"Sym"},{"title":"Desc"}],"items":[{"Sym":"a","Desc":"x"}]}""")
        assertEquals(listOf("Sym", "Desc"), aliased.headers)
        assertEquals(listOf(mapOf("Sym" to "a", "Desc" to "x")), aliased.rows)
        assertTrue(aliased.isMultiColumn)

        // With a "key", each cell is read by that key but reported under the label, so "sym" turns
        // into "Symbol".
        val keyed = parseTableData("""{"columns":[{"label":"Symbol","key":"sym"},{"title":"Px","key":"px"}],"rows":[{"sym":"BTC","px":"1"}]}""")
        assertEquals(listOf(mapOf("Symbol" to "BTC", "Px" to "1")), keyed.rows)

        // A row array shorter than the headers gets empty strings for the missing cells, so ["a"]
        // under k,v gives v = "".
        val shortRow = parseTableData("""{"headers":["k","v"],"rows":[["a"]]}""")
        assertEquals(mapOf("k" to "a", "v" to ""), shortRow.rows.single())

        // In an array of arrays the first array is the headers, so rows[1] comes from the third
        // array here.
        val arrays = parseTableData("""[["n","s"],["a","PAID"],["b","FAILED"]]""")
        assertEquals(listOf("n", "s"), arrays.headers)
        assertEquals("FAILED", arrays.rows[1]["s"])

        // For an array of objects the headers are the keys in first-seen order. A row that lacks a
        // key has no entry for it rather than an empty string.
        val objects = parseTableData("""[{"a":"1"},{"b":"2"}]""")
        assertEquals(listOf("a", "b"), objects.headers)
        assertNull(objects.rows[1]["a"])

        // A single flat object becomes one row and is not multi-column. A non-string value such as
        // the tags array is kept as its JSON text.
        val flat = parseTableData("""{"cpu":"88","tags":["x"]}""")
        assertFalse(flat.isMultiColumn)
        assertEquals(mapOf("cpu" to "88", "tags" to """["x"]"""), flat.rows.single())

        // Text lines split at the first colon only, so "12:30" stays whole. The colon-less "noise"
        // line is dropped.
        val lines = parseTableData("time: 12:30\nhost: web-1\nnoise")
        assertFalse(lines.isMultiColumn)
        assertEquals(mapOf("time" to "12:30", "host" to "web-1"), lines.rows.single())

        // Passing the input as the assertion message names whichever of these cases still produced
        // rows.
        for (empty in listOf("", "null", "[]", "{}", "no table here")) {
            assertTrue(empty, parseTableData(empty).rows.isEmpty())
        }
    }

    @Test
    fun parseCandlesTakesLongOrShortKeysAndDropsEmptyRows() {
        // The second record is all zeros and is dropped. The third carries both "open":5 and "o":1
        // and is expected to open at 5, so the long key wins there. Having no "t", it gets the
        // generated label "T2".
        val candles = parseCandles(
            """[{"o":1,"h":3,"l":0.5,"c":2,"t":"10:00"},{"open":0,"high":0,"low":0,"close":0},{"open":5,"o":1,"high":6,"low":4,"close":4.5}]"""
        )
        assertEquals(listOf(KlineCandle("10:00", 1f, 3f, 0.5f, 2f), KlineCandle("T2", 5f, 6f, 4f, 4.5f)), candles)
        // A single non-object element empties the whole result instead of just being skipped.
        assertTrue(parseCandles("""[{"o":1,"h":2,"l":1,"c":2}, 3]""").isEmpty())
        assertTrue(parseCandles("not json").isEmpty())
    }

    @Test
    fun parseMarkdownTableReadsAlignmentsAndRows() {
        // The table starts at index 1. The separator gives left, center and right. The escaped
        // pipe in "x\|y" stays inside one cell. The short row is padded with "" and the four-cell
        // row is cut back to three columns.
        val lines = listOf("intro", "| a | b | c |", "|:-|:-:|--:|", "| 1 | x\\|y |", "| 2 | z | w | extra |", "after")
        val table = parseMarkdownTable(lines, 1)!!
        assertEquals(listOf("a", "b", "c"), table.headers)
        assertEquals(listOf(MarkdownTableAlign.LEFT, MarkdownTableAlign.CENTER, MarkdownTableAlign.RIGHT), table.aligns)
        assertEquals(listOf(listOf("1", "x|y", ""), listOf("2", "z", "w")), table.rows)
        // Four lines means header, separator and two body rows, with the count stopping before
        // "after".
        assertEquals(4, table.lineCount)

        // Index 0 points at "intro", which is not a table row.
        assertNull(parseMarkdownTable(lines, 0))
        // A header and separator with no body row still count as no table.
        assertNull(parseMarkdownTable(listOf("| a | b |", "|---|---|"), 0))
    }

    @Test
    fun aMarkdownTableRowIsAsTallAsItsTextInABoundedColumn() {
        // Must run before the activity exists so its Compose root is recorded.
        UiDriver.install()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The Column bounds the height to 600dp, which is what the test needs in order to
            // catch a header row that grows to fill it.
            Column(Modifier.height(600.dp)) { RichMarkdownRenderer("| a | b |\n|---|---|\n| 1 | 2 |") }
        }
        UiDriver.settle()
        // Gives the y position, in root pixels, of the first node whose text equals the argument
        // exactly.
        fun top(text: String) = UiDriver.nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.positionInRoot.y
        // If the header row had filled the bounded height, "1" would sit hundreds of pixels below
        // "a". A 100px gap allows only roughly text-sized rows.
        assertTrue("the header row took the column's height", top("1") - top("a") < 100f)
    }
}
