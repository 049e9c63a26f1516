/*
 * Holds one candle's timestamp and its open, high, low and close prices.
 */
package com.example.ui.components

data class KlineCandle(val timestamp: String, val open: Float, val high: Float, val low: Float, val close: Float)
