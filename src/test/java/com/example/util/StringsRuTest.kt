/*
 * Checks that StringsRu's new-messages banner picks the Russian plural form by count: one form for
 * 1 and 21, another for 3 and 22, and a third for 5, 11 and 12.
 */
package com.example.util

import org.junit.Assert.assertEquals
import org.junit.Test

class StringsRuTest {
    @Test
    fun newMessagesBannerUsesRussianPluralForms() {
        val banner = StringsRu.newMessagesBanner
        assertEquals("1 новое сообщение", banner(1))
        assertEquals("21 новое сообщение", banner(21))
        assertEquals("3 новых сообщения", banner(3))
        assertEquals("22 новых сообщения", banner(22))
        assertEquals("5 новых сообщений", banner(5))
        assertEquals("11 новых сообщений", banner(11))
        // 11 and 12 take the third form even though they end in 1 and 2.
        assertEquals("12 новых сообщений", banner(12))
    }
}
