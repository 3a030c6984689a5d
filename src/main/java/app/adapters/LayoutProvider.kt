/*
 * This class holds the style list for the keyboard's style strip, built lazily. Most styles are
 * MappedStyle with a 95-entry replacement table, one entry per printable ASCII character. table
 * builds such an array from a per-character function, and alphabet builds one from Unicode start
 * points for capitals, small letters and digits. Zalgo and Mocking use their own classes.
 */
package app.adapters

import app.mock.MappedStyle
import app.mock.SpongeMockStyle
import app.mock.ZalgoStyle
import style.Style

/**
 * The text styles the keyboard's style strip offers, in strip order. The first is plain text.
 */
class LayoutProvider {
    companion object {
        /**
         * lazy is needed here. The table lambdas read smallCaps and upsideDown, which are declared
         * below and would still be null if this list were built during companion setup.
         */
        private val styles: List<Style> by lazy {
            listOf(
                MappedStyle("normal", "Normal", 0, true, arrayOf(), false),
                MappedStyle("bold", "Bold", 1, false, alphabet(0x1D5D4, 0x1D5EE, 0x1D7EC), true),
                MappedStyle("script", "Script", 2, false, alphabet(0x1D4D0, 0x1D4EA, -1), true),
                MappedStyle("double", "Double", 3, false, alphabet(0x1D538, 0x1D552, 0x1D7D8,
                    mapOf('C' to 0x2102, 'H' to 0x210D, 'N' to 0x2115, 'P' to 0x2119, 'Q' to 0x211A, 'R' to 0x211D, 'Z' to 0x2124)), false),
                MappedStyle("mono", "Mono", 4, false, alphabet(0x1D670, 0x1D68A, 0x1D7F6), false),
                MappedStyle("circled", "Circled", 5, false, alphabet(0x24B6, 0x24D0, -1, mapOf('0' to 0x24EA) + ('1'..'9').associateWith { 0x2460 + (it - '1') }), false),
                MappedStyle("wide", "Wide", 6, false, Array(95) { i -> if (i == 0) "\u3000" else String(Character.toChars(0xFF00 + i)) }, false),
                MappedStyle("smallcaps", "Small caps", 7, false, table { c -> smallCaps[c.lowercaseChar()]?.toString() }, false),
                MappedStyle("upsidedown_rev", "Upside down", 8, false, table { c -> upsideDown[c]?.toString() }, false),
                ZalgoStyle("Zalgo", 9, false),
                SpongeMockStyle("Mocking", 10, false)
            )
        }

        /**
         * zip pairs letters by position and stops at the shorter string.
         */
        private val smallCaps = "abcdefghijklmnopqrstuvwxyz".zip("ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀsᴛᴜᴠᴡxʏᴢ").toMap()
        private val upsideDown = "abcdefghijklmnopqrstuvwxyz!?.,".zip("ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz¡¿˙'").toMap()

        /** A replacement table from ' ' to '~', as MappedStyle reads it; null keeps a character. */
        private fun table(map: (Char) -> String?): Array<String> =
            Array(95) { i -> (' ' + i).let { c -> map(c) ?: c.toString() } }

        /**
         * exceptions are checked first, which is how "double" puts C, H, N, P, Q, R and Z at their
         * own code points. A digit of -1 leaves digits unchanged. Example: 'C' with upper 0x1D5D4
         * gives 0x1D5D4 + 2.
         */
        private fun alphabet(upper: Int, lower: Int, digit: Int, exceptions: Map<Char, Int> = emptyMap()): Array<String> = table { c ->
            val code = exceptions[c] ?: when (c) {
                in 'A'..'Z' -> upper + (c - 'A')
                in 'a'..'z' -> lower + (c - 'a')
                in '0'..'9' -> if (digit < 0) -1 else digit + (c - '0')
                else -> -1
            }
            // Character.toChars turns a code point above 0xFFFF into a surrogate pair, so the
            // string may hold two chars.
            if (code < 0) null else String(Character.toChars(code))
        }

        fun getItems(): List<Style> = styles
    }
}
