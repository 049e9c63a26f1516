/*
 * Parses a JSON array of open/high/low/close objects into KlineCandle values and draws them as a
 * small candlestick chart with an optional title row and a footer. MiniKlineChart runs
 * parseCandles inside remember keyed on the raw string, so parsing repeats only when that string
 * changes. The lowest low and highest high are then computed once per candle list and scale every
 * candle vertically on the Canvas. The last candle's direction picks the title icon colour, and
 * the footer shows the first and last timestamps with the truncated price range.
 */
package com.example.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShowChart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.emeraldSuccess
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each field is read from its long key first, then its single-letter key, and is 0.0 if both are
 * missing, so both naming styles can be mixed within one array.
 */
fun parseCandles(json: String): List<KlineCandle> {
    val trimmed = json.trim()
    // These near-empty payloads return early, before the JSONArray constructor is reached.
    if (trimmed.isEmpty() || trimmed == "\"\"" || trimmed == "null" || trimmed == "[]" || trimmed == "{}") {
        return emptyList()
    }
    val list = mutableListOf<KlineCandle>()
    try {
        val arr = JSONArray(trimmed)
        for (i in 0 until arr.length()) {
            val obj: JSONObject = arr.getJSONObject(i)
            val o = obj.optDouble("open", obj.optDouble("o", 0.0)).toFloat()
            val h = obj.optDouble("high", obj.optDouble("h", 0.0)).toFloat()
            val l = obj.optDouble("low", obj.optDouble("l", 0.0)).toFloat()
            val c = obj.optDouble("close", obj.optDouble("c", 0.0)).toFloat()
            // With no time key the label falls back to "T" plus the index, so the third entry
            // becomes "T2".
            val t = obj.optString("time", obj.optString("t", "T$i"))
            // Low is not checked here, so an entry whose only positive value is low is dropped.
            if (h > 0 || c > 0 || o > 0) {
                list.add(KlineCandle(t, o, h, l, c))
            }
        }
    } catch (e: Exception) {
        // One bad element, such as a bare number that getJSONObject rejects, discards every candle
        // parsed so far, not just that entry.
        return emptyList()
    }
    return list
}

@Composable
fun MiniKlineChart(
    klineJson: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    unit: String = "ms"
) {
    val strings = com.example.util.LocalStrings.current
    val candles = remember(klineJson) { parseCandles(klineJson) }
    // Returning before any layout means nothing at all is shown for empty or unparsable data, and
    // it guarantees that last() and first() below have a candle to return.
    if (candles.isEmpty()) return
    val resolvedTitle = title ?: strings.klineDefaultTitle

    val minLow = remember(candles) { candles.minOfOrNull { it.low } ?: 0f }
    val maxHigh = remember(candles) { candles.maxOfOrNull { it.high } ?: 100f }

    val lastCandle = remember(candles) { candles.last() }
    // A candle whose close equals its open counts as up and gets the green tint.
    val isUp = lastCandle.close >= lastCandle.open

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate900, RoundedCornerShape(8.dp))
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank title, whether passed in or taken from the strings, removes both the title row
        // and its spacer.
        if (resolvedTitle.isNotBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Icon(
                    Icons.Default.ShowChart,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = if (isUp) emeraldSuccess else crimsonEmergency
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    resolvedTitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            }
            Spacer(Modifier.height(8.dp))
        }

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(slate850, RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            val w = size.width
            val h = size.height
            val total = candles.size
            if (total == 0) return@Canvas

            // For lows of 100 and highs of 140 the range is 40; a completely flat series would
            // give 0, so the floor avoids dividing by zero in priceToY.
            val rangePrice = (maxHigh - minLow).coerceAtLeast(0.001f)
            val slotWidth = w / total
            // For a width of 300 and 10 candles the slot is 30 and the body is 18; with 100
            // candles the slot is 3 but the body is clamped up to 4, so bodies overlap.
            val candleWidth = (slotWidth * 0.6f).coerceIn(4f, 20f)

            candles.forEachIndexed { index, candle ->
                val xCenter = index * slotWidth + slotWidth / 2
                
                // minLow maps to the bottom edge and maxHigh to the top; with h = 60, minLow = 100
                // and a range of 40, a price of 120 maps to y = 30.
                fun priceToY(p: Float) = h - ((p - minLow) / rangePrice * h)

                val yH = priceToY(candle.high)
                val yL = priceToY(candle.low)
                val yO = priceToY(candle.open)
                val yC = priceToY(candle.close)

                val color = if (candle.close >= candle.open) emeraldSuccess else crimsonEmergency

                // Line
                drawLine(
                    color = color,
                    start = Offset(xCenter, yH),
                    end = Offset(xCenter, yL),
                    strokeWidth = 2f
                )

                // Body
                val rectY = minOf(yO, yC)
                // When open equals close the body still gets a 2-pixel height so it stays visible.
                val rectH = (maxOf(yO, yC) - rectY).coerceAtLeast(2f)
                drawRect(
                    color = color,
                    topLeft = Offset(xCenter - candleWidth / 2, rectY),
                    size = androidx.compose.ui.geometry.Size(candleWidth, rectH)
                )
            }
        }
        
        Spacer(Modifier.height(4.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(candles.first().timestamp, color = Color(0xFF64748B), fontSize = 9.sp, style = MaterialTheme.typography.labelSmall)
            // toInt truncates both bounds, so a low of 99.7 is shown as 99.
            Text("Range: ${minLow.toInt()} - ${maxHigh.toInt()} $unit", color = Color(0xFF64748B), fontSize = 9.sp, style = MaterialTheme.typography.labelSmall)
            Text(candles.last().timestamp, color = Color(0xFF64748B), fontSize = 9.sp, style = MaterialTheme.typography.labelSmall)
        }
    }
}
