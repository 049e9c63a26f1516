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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900

/**
 * Line chart of [values] from left to right, scaled between their minimum and maximum, with a
 * light fill under the line and a dot on the newest value. [label] heads it and [valueLabel]
 * (e.g. the latest reading) sits on the right of the header; a blank header is left out.
 */
@Composable
fun SparklineChart(
    values: List<Float>,
    modifier: Modifier = Modifier,
    lineColor: Color = cyanAccent,
    label: String = "",
    valueLabel: String = ""
) {
    if (values.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate900, RoundedCornerShape(8.dp))
            .padding(10.dp)
    ) {
        if (label.isNotBlank() || valueLabel.isNotBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.ShowChart, contentDescription = null, modifier = Modifier.size(14.dp), tint = lineColor)
                    Spacer(Modifier.width(6.dp))
                    Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
                Text(
                    valueLabel,
                    color = lineColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
            }
            Spacer(Modifier.height(8.dp))
        }
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(slate850, RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            val min = values.min()
            // A flat series would give a zero range; the floor puts it on the bottom edge.
            val range = (values.max() - min).coerceAtLeast(0.001f)
            val stepX = if (values.size > 1) size.width / (values.size - 1) else 0f
            val points = values.mapIndexed { i, v ->
                Offset(i * stepX, size.height - (v - min) / range * size.height)
            }
            val line = Path().apply {
                moveTo(points.first().x, points.first().y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
                if (points.size == 1) lineTo(size.width, points.first().y)
            }
            val fill = Path().apply {
                addPath(line)
                lineTo(if (points.size == 1) size.width else points.last().x, size.height)
                lineTo(points.first().x, size.height)
                close()
            }
            drawPath(fill, lineColor.copy(alpha = 0.15f))
            drawPath(line, lineColor, style = Stroke(width = 2.dp.toPx()))
            drawCircle(lineColor, radius = 3.dp.toPx(), center = points.last())
        }
    }
}
