/*
 * Turns table text, mostly JSON, into a Compose card that shows either a two-column key-value list
 * or a grid with column headers. parseTableData tries each accepted input shape in turn and
 * returns the first ParsedTableData that has content. Its third constructor argument is true for
 * grid shapes and false for key-value shapes. StructuredDataTable parses once per input string and
 * picks a layout from that flag and the header list. getColumnWeight sets column widths for narrow
 * grids, and RenderTableCell draws each grid cell, turning exact status words into colored badges.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary
import com.example.ui.theme.localAppColors
import com.example.ui.theme.slate700
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900
import com.example.util.LocalStrings

import org.json.JSONArray
import org.json.JSONObject

/**
 * 多列动态结构化数据表格渲染器
 * 用于解析并呈现 JSON 结构化表格数据。
 */
@Composable
fun StructuredDataTable(
    tableJson: String,
    modifier: Modifier = Modifier,
    title: String? = null
) {
    val strings = LocalStrings.current
    val effectiveTitle = title ?: strings.tableDefaultTitle
    // Keyed on tableJson, so the parse runs again only when the input string changes, not on every
    // recomposition.
    val parsedData = remember(tableJson) { parseTableData(tableJson) }

    // Emits nothing at all, not even the title row, when parsing found no rows. This happens for
    // blank or sentinel input and for text with no usable JSON and no "key: value" lines.
    if (parsedData.rows.isEmpty()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate900, RoundedCornerShape(8.dp))
            .padding(10.dp)
    ) {
        // 标题
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.TableChart,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = localAppColors.current.cyanAccent
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = effectiveTitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // 动态判断是 多列并排表格 还是 两列键值对表格
        if (!parsedData.isMultiColumn || parsedData.headers.isEmpty()) {
            // --- 形式 A: 单例键值对表格 (Key-Value Table) ---
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(slate850, RoundedCornerShape(6.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp)
            ) {
                // Key-value results always hold exactly one row map, so only the first row is
                // read. A grid result with no headers also lands here: "[{}]" gives one empty map,
                // and the card then shows only its title.
                val singleRowEntries = parsedData.rows.first().entries.toList()
                // Entries come out in the map's insertion order, which is the order the parser met
                // the keys or lines.
                singleRowEntries.forEachIndexed { index, (key, value) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Key Cell
                        Text(
                            text = key,
                            modifier = Modifier.weight(1.1f),
                            color = elegantTextMuted,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Value Cell
                        Text(
                            text = value,
                            modifier = Modifier.weight(1.3f),
                            color = elegantTextPrimary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Monospace,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Draws dividers only between entries, so n entries get n-1 dividers.
                    if (index < singleRowEntries.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 2.dp),
                            thickness = 0.5.dp,
                            color = slate700.copy(alpha = 0.5f)
                        )
                    }
                }
            }
        } else {
            // --- 形式 B: 多列多行动态表格 (Multi-Column Dynamic Table) ---
            // 如果列过多，开启允许左右滑动的定宽设计，否则按权重分配宽度
            val needsHorizontalScroll = parsedData.headers.size > 3
            // Four or more columns switch to scrolling cells at least 90dp wide; one to three
            // columns share the width through weights. The scroll state is remembered even when it
            // goes unused, so the composable always makes the same calls.
            val scrollState = rememberScrollState()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(slate850, RoundedCornerShape(6.dp))
                    .padding(8.dp)
            ) {
                // 使用水平滚动或普通宽度
                val columnContainerModifier = if (needsHorizontalScroll) {
                    // A horizontally scrolling container measures its content with unbounded
                    // width, so the rows inside drop fillMaxWidth and the cells use a minimum
                    // width rather than a weight.
                    Modifier.horizontalScroll(scrollState)
                } else {
                    Modifier.fillMaxWidth()
                }

                Column(modifier = columnContainerModifier) {
                    // 表头
                    Row(
                        modifier = if (needsHorizontalScroll) Modifier else Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The header row and every data row build the same cell modifier for each
                        // column index, so cells line up under their headers.
                        parsedData.headers.forEachIndexed { index, headerText ->
                            val cellMod = if (needsHorizontalScroll) {
                                Modifier.widthIn(min = 90.dp).padding(horizontal = 4.dp)
                            } else {
                                // Weights are relative within the row. For three columns they are
                                // 1.35, 0.95 and 0.9, a total of 3.2, so the first column gets
                                // about 42% of the width.
                                Modifier.weight(getColumnWeight(index, parsedData.headers.size)).padding(horizontal = 2.dp)
                            }
                            Text(
                                text = headerText,
                                modifier = cellMod,
                                color = localAppColors.current.cyanAccent,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 6.dp),
                        thickness = 1.dp,
                        color = slate700
                    )

                    // 数据行
                    parsedData.rows.forEachIndexed { rowIndex, rowMap ->
                        Row(
                            modifier = if (needsHorizontalScroll) Modifier.padding(vertical = 4.dp) else Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Cells are looked up by header text, so two headers with the same
                            // text show the same value.
                            parsedData.headers.forEachIndexed { index, header ->
                                val cellMod = if (needsHorizontalScroll) {
                                    Modifier.widthIn(min = 90.dp).padding(horizontal = 4.dp)
                                } else {
                                    Modifier.weight(getColumnWeight(index, parsedData.headers.size)).padding(horizontal = 2.dp)
                                }
                                // A row without a value for this header shows an empty cell, for
                                // example when an object row lacks one of the collected keys.
                                val cellValue = rowMap[header] ?: ""
                                
                                // 智能状态/颜色高亮 (根据单元格关键词颜色着色)
                                Box(
                                    modifier = cellMod,
                                    contentAlignment = androidx.compose.ui.Alignment.TopStart
                                ) {
                                    // Column position only affects plain cells: the first column
                                    // gets a lighter weight, and the last column takes the amber
                                    // color.
                                    RenderTableCell(
                                        text = cellValue,
                                        isFirstCol = index == 0,
                                        isLastCol = index == parsedData.headers.size - 1
                                    )
                                }
                            }
                        }
                        // As with the key-value list, dividers go between rows only.
                        if (rowIndex < parsedData.rows.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.padding(vertical = 2.dp),
                                thickness = 0.5.dp,
                                color = slate700.copy(alpha = 0.4f)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun RenderTableCell(text: String, isFirstCol: Boolean, isLastCol: Boolean) {
    // Only the comparison copy is uppercased and trimmed, while the cell still shows the original
    // text. A badge needs the whole cell to equal a keyword: " paid " matches, "paid in full" does
    // not. Uppercasing leaves the Chinese keywords unchanged.
    val cleanUpper = text.uppercase().trim()
    val successKeywords = listOf("PAID", "SUCCESS", "COMPLETED", "OK", "ACTIVE", "RUNNING", "PASS", "已支付", "成功", "正常")
    val warningKeywords = listOf("REFUNDED", "WARN", "WARNING", "PENDING", "PROCESSING", "WAITING", "已退款", "待处理", "进行中")
    val errorKeywords = listOf("FAILED", "ERROR", "CRITICAL", "TIMEOUT", "CANCELLED", "失败", "异常", "已取消")

    // first: 背景色, second: 文字色
    val statusColors = when {
        // The keyword lists are checked in order, success, then warning, then error. Each pair
        // holds a dark background and a light text color.
        successKeywords.contains(cleanUpper) -> Color(0xFF064E3B) to Color(0xFF34D399)
        warningKeywords.contains(cleanUpper) -> Color(0xFF451A03) to Color(0xFFFBBF24)
        errorKeywords.contains(cleanUpper) -> Color(0xFF450A0A) to Color(0xFFF87171)
        else -> null
    }

    if (statusColors != null) {
        // Badge text is not limited to one line or ellipsized, unlike plain cells.
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = statusColors.first
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = statusColors.second,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.labelSmall
            )
        }
    } else {
        // 标准单元格样式
        val fontWeight = if (isFirstCol) FontWeight.Medium else FontWeight.SemiBold
        // In the last column, any value that is not a status keyword is tinted amber.
        val textColor = if (isLastCol) localAppColors.current.amberWarning else elegantTextPrimary
        Text(
            text = text,
            color = textColor,
            fontSize = 11.sp,
            fontWeight = fontWeight,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 动态列宽权重计算策略：
 * 3 列时第一列更宽，2 列时第一列稍宽，其余平分
 */
private fun getColumnWeight(index: Int, totalColumns: Int): Float {
    // Covers single-column grids. In this file the weight is only used for one to three columns,
    // since four or more columns scroll instead.
    if (totalColumns <= 1) return 1.0f
    // Only two-column and three-column layouts get unequal weights. With two columns, 1.25 against
    // 1.0 gives the first column about 56% of the width.
    return when (totalColumns) {
        3 -> when (index) {
            0 -> 1.35f
            1 -> 0.95f
            else -> 0.9f
        }
        2 -> if (index == 0) 1.25f else 1.0f
        else -> 1.0f
    }
}

/**
 * 容错的 JSON 表格 Parser，支持：
 * 1. 标准形式：{"headers": ["项", "值"], "rows": [["净壳", "13.0"], ["锭重", "650"]]}
 * 2. 三列风格：{"columns": [{"label": "符号"}, {"label": "释义"}], "items": [{"符号": "a", "释义": "xxx"}]}
 * 3. 键值对形式：{"type": "结构化表格", "净壳(mm)": "13.0", "锭重(kg)": "650"}
 */
fun parseTableData(json: String): ParsedTableData {
    // Blank text, an empty JSON string, null, an empty array or an empty object returns an empty
    // result at once, so the table is not drawn.
    val cleanResponse = json.trim()
    if (cleanResponse.isEmpty() || cleanResponse == "\"\"" || cleanResponse == "null" || cleanResponse == "[]" || cleanResponse == "{}") {
        return ParsedTableData(emptyList(), emptyList(), false)
    }

    // 1. 尝试解析带表头/数据数组的 JSONObject
    try {
        // Non-object text leaves both arrays null and goes on to the array step. Malformed object
        // text throws into the empty catch, and parsing moves on to the later steps.
        val jsonObj = if (cleanResponse.startsWith("{")) JSONObject(cleanResponse) else null
        // Takes the first alias present as an array. optJSONArray gives null when a key is missing
        // or is not an array, which moves the chain to the next alias.
        val colsArray = jsonObj?.optJSONArray("columns") ?: jsonObj?.optJSONArray("headers") ?: jsonObj?.optJSONArray("titles") ?: jsonObj?.optJSONArray("cols")
        val rowsArray = jsonObj?.optJSONArray("rows") ?: jsonObj?.optJSONArray("data") ?: jsonObj?.optJSONArray("records") ?: jsonObj?.optJSONArray("items")

        if (colsArray != null && rowsArray != null) {
            val headers = mutableListOf<String>()
            // A column object's own key, by its header, for rows keyed by that key.
            val keyOf = mutableMapOf<String, String>()
            // A column object is named by its first present title, label, name or key field, else
            // "Col n", counting from 1. Any other entry is turned into its string form.
            for (i in 0 until colsArray.length()) {
                val col = colsArray.opt(i)
                if (col is JSONObject) {
                    headers.add(col.optString("title", col.optString("label", col.optString("name", col.optString("key", "Col ${i+1}")))))
                    // Remembers a column's key under its header text. With
                    // {"label":"Symbol","key":"sym"}, the header is "Symbol", and object rows can
                    // still supply it as "sym".
                    if (col.has("key")) keyOf[headers.last()] = col.optString("key")
                } else {
                    headers.add(colsArray.optString(i, "Col ${i+1}"))
                }
            }

            val rows = mutableListOf<Map<String, String>>()
            for (i in 0 until rowsArray.length()) {
                val rowMap = mutableMapOf<String, String>()
                // Each row is read as an array or an object. Elements that are neither are
                // skipped.
                val rowList = rowsArray.optJSONArray(i)
                val rowObj = rowsArray.optJSONObject(i)
                
                // Positional rows are matched to headers by index. Short rows are padded with
                // empty strings, and extra cells are dropped.
                if (rowList != null) {
                    // 如果是 list 形式对齐表头
                    headers.forEachIndexed { colIdx, col ->
                        rowMap[col] = if (colIdx < rowList.length()) rowList.optString(colIdx, "") else ""
                    }
                    rows.add(rowMap)
                } else if (rowObj != null) {
                    // 如果是 map 对象，直接提取
                    headers.forEach { colTitle ->
                        rowMap[colTitle] = rowObj.optString(colTitle, rowObj.optString(keyOf[colTitle].orEmpty(), ""))
                    }
                    // 备份提取：如果表头为key的值未取到，直接拿该row的所有key
                    if (rowMap.values.all { it.isEmpty() }) {
                        // When no header produced a value, every key of the row object is copied
                        // into the map as well, next to the empty header entries.
                        rowObj.keys().forEach { key ->
                            rowMap[key] = rowObj.optString(key, "")
                        }
                    }
                    rows.add(rowMap)
                }
            }
            // Needs at least one header and one row. Otherwise the same text goes to the key-value
            // step: {"headers":["a"],"rows":[]} becomes entries headers=["a"] and rows=[].
            if (headers.isNotEmpty() && rows.isNotEmpty()) {
                return ParsedTableData(headers, rows, true)
            }
        }
    } catch (e: Exception) {}

    // 2. 尝试解析 JSONArray 结构
    try {
        // Only array text is handled here. The first element decides between the array-of-arrays
        // and array-of-objects forms. Other first elements, such as [1,2], fall through.
        if (cleanResponse.startsWith("[")) {
            val arr = JSONArray(cleanResponse)
            if (arr.length() > 0) {
                // 提取第一行当表头
                val firstRowArr = arr.optJSONArray(0)
                if (firstRowArr != null) {
                    val headers = mutableListOf<String>()
                    for (i in 0 until firstRowArr.length()) {
                        // The first inner array is the header row. [["Name","Qty"],["Bolt","4"]]
                        // gives the headers Name and Qty and one data row.
                        headers.add(firstRowArr.optString(i, "Col ${i+1}"))
                    }
                    val rows = mutableListOf<Map<String, String>>()
                    // Starts at 1 because index 0 was used as the header row. Elements that are
                    // not arrays are skipped.
                    for (i in 1 until arr.length()) {
                        val dataRow = arr.optJSONArray(i)
                        if (dataRow != null) {
                            val rowMap = mutableMapOf<String, String>()
                            headers.forEachIndexed { cIdx, colTitle ->
                                rowMap[colTitle] = if (cIdx < dataRow.length()) dataRow.optString(cIdx, "") else ""
                            }
                            rows.add(rowMap)
                        }
                    }
                    // A header-only array has no data rows and falls through. The JSONObject step
                    // then throws on array text, leaving only the line fallback.
                    if (headers.isNotEmpty() && rows.isNotEmpty()) {
                        return ParsedTableData(headers, rows, true)
                    }
                } else {
                    // 尝试解析为 object array，自动汇总的动态列 Key
                    val firstObj = arr.optJSONObject(0)
                    // Headers are the union of all object keys, in the order first seen.
                    // [{"a":1},{"a":2,"b":3}] gives the headers a and b, and the first row shows
                    // an empty b.
                    if (firstObj != null) {
                        val headers = mutableListOf<String>()
                        val rows = mutableListOf<Map<String, String>>()
                        for (i in 0 until arr.length()) {
                            // Elements that are not objects are skipped, so they add neither rows
                            // nor headers.
                            val rowObj = arr.optJSONObject(i) ?: continue
                            val rowMap = mutableMapOf<String, String>()
                            rowObj.keys().forEach { key ->
                                if (!headers.contains(key)) {
                                    headers.add(key)
                                }
                                rowMap[key] = rowObj.optString(key, "")
                            }
                            rows.add(rowMap)
                        }
                        // No check on headers here. All-empty objects return rows with empty
                        // headers, which the table draws in the key-value layout.
                        if (rows.isNotEmpty()) {
                            return ParsedTableData(headers, rows, true)
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {}

    // 3. 键值对字典格式
    try {
        // Any JSON object that reaches this step becomes a flat key-value table, including keys
        // like "type". Array text, or text that is not JSON, throws into the empty catch below.
        val jObj = JSONObject(cleanResponse)
        val entries = mutableMapOf<String, String>()
        val headers = mutableListOf<String>()
        jObj.keys().forEach { key ->
            headers.add(key)
            // Nested arrays and objects are shown as their compact JSON text rather than being
            // expanded.
            val value = jObj.opt(key)
            val text = when (value) {
                is JSONArray -> value.toString()
                is JSONObject -> value.toString()
                null -> ""
                else -> value.toString()
            }
            entries[key] = text
        }
        // A key-value result is one row map. The headers list is passed along, but the key-value
        // layout reads only the map.
        if (entries.isNotEmpty()) {
            return ParsedTableData(headers, listOf(entries), false)
        }
    } catch (e: Exception) {}

    // 4. 兜底自动提取键值对（提取类似 "key: value" 的回退解析）
    val lines = cleanResponse.lines()
    // The last resort for text that is not JSON. Each line containing a colon becomes one entry,
    // and lines without a colon are ignored.
    val entries = mutableMapOf<String, String>()
    val headers = mutableListOf<String>()
    for (line in lines) {
        if (line.contains(":")) {
            // Splits at the first colon only, so "Start: 12:30" gives the key "Start" and the
            // value "12:30".
            val parts = line.split(":", limit = 2)
            val k = parts[0].trim()
            val v = parts[1].trim()
            headers.add(k)
            // A repeated key keeps its first position in the map but takes the last value. Its
            // header, however, is added again.
            entries[k] = v
        }
    }
    if (entries.isNotEmpty()) {
        return ParsedTableData(headers, listOf(entries), false)
    }

    // Nothing usable was found, and StructuredDataTable draws nothing for an empty result.
    return ParsedTableData(emptyList(), emptyList(), false)
}
