/*
 * Decodes standard Base64 text into bytes, using the alphabet A–Z, a–z, 0–9, + and / with =
 * padding. It returns null instead of throwing when the input is malformed. A static block fills a
 * 128-entry lookup table that maps each alphabet character to its 6-bit value and every other
 * character to -1. decode removes whitespace, checks the length, turns each group of four
 * characters into three bytes and handles padding in the last group.
 */
package com.fenvorix.gzk.base;

public final class Base64 {
    private static final char[] encodeTable = new char[64];
    /**
     * Indexed by character code, with -1 for characters outside the alphabet; isBase64Char checks
     * c < 128 before indexing, so a non-ASCII char can never overrun the table.
     */
    private static final byte[] decodeTable = new byte[128];

    static {
        for (int i = 0; i < 128; i++) decodeTable[i] = -1;

        // For example 'A' maps to 0, 'a' to 26 and '0' to 52.
        for (int i = 'Z'; i >= 'A'; i--) decodeTable[i] = (byte) (i - 'A');
        for (int i = 'z'; i >= 'a'; i--) decodeTable[i] = (byte) (i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--) decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i <= 25; i++) encodeTable[i] = (char) ('A' + i);
        for (int i = 0, j = 26; i + j <= 51; i++) encodeTable[i + j] = (char) ('a' + i);
        for (int i = 0, j = 52; i + j <= 61; i++) encodeTable[i + j] = (char) ('0' + i);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) return null;
        char[] base64 = encoded.toCharArray();
        // Whitespace is compacted out of the char array in place; len counts the remaining
        // characters, and only the first len entries are read.
        int len = removeWhitespace(base64);
        // Every complete group is 4 characters, so a 5-character input returns null, while an
        // empty or all-whitespace input gives an empty array.
        if (len % 4 != 0) return null;
        int numberQuanta = len / 4;
        if (numberQuanta == 0) return new byte[0];
        byte[] decoded = new byte[numberQuanta * 3];
        int i, e = 0, d = 0;
        // Every group except the last must hold four alphabet characters; '=' fails isBase64Char,
        // so padding is accepted only in the final group.
        for (i = 0; i < numberQuanta - 1; i++) {
            char c0 = base64[e++], c1 = base64[e++], c2 = base64[e++], c3 = base64[e++];
            if (!(isBase64Char(c0) && isBase64Char(c1) && isBase64Char(c2) && isBase64Char(c3))) return null;
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            // Four 6-bit values pack into 24 bits: "TWFu" gives 19, 22, 5, 46, which become the
            // bytes 77, 97, 110 ("Man").
            decoded[d++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[d++] = (byte) ((b1 & 0x0f) << 4 | (b2 >> 2) & 0x0f);
            decoded[d++] = (byte) (b2 << 6 | b3);
        }
        char c = base64[e++], c0 = base64[e++], c1 = base64[e++], c2 = base64[e++];
        if (!isBase64Char(c) || !isBase64Char(c0)) return null;
        byte b0 = decodeTable[c];
        byte b1 = decodeTable[c0];
        if (isBase64Char(c1) && isBase64Char(c2)) {
            byte b2 = decodeTable[c1];
            byte b3 = decodeTable[c2];
            decoded[d++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[d++] = (byte) ((b1 & 0x0f) << 4 | (b2 >> 2) & 0x0f);
            decoded[d++] = (byte) (b2 << 6 | b3);
        } else if (isPadding(c1) && isPadding(c2)) {
            // A group like "xx==" carries only 8 data bits, so the low 4 bits of the second
            // character must be zero; "TQ==" gives 19, 16, which becomes one byte, 77.
            if ((b1 & 0x0f) != 0) return null;
            // The result is shrunk to the i*3 bytes of the full groups plus the bytes of the
            // padded group.
            byte[] dd = new byte[i * 3 + 1];
            System.arraycopy(decoded, 0, dd, 0, i * 3);
            dd[d++] = (byte) (b0 << 2 | b1 >> 4);
            return dd;
        } else if (isBase64Char(c1) && isPadding(c2)) {
            byte b2 = decodeTable[c1];
            // A group like "xxx=" carries 16 data bits, so the low 2 bits of the third character
            // must be zero; "TWE=" gives the bytes 77, 97.
            if ((b2 & 0x03) != 0) return null;
            byte[] dd = new byte[i * 3 + 2];
            System.arraycopy(decoded, 0, dd, 0, i * 3);
            dd[d++] = (byte) (b0 << 2 | b1 >> 4);
            dd[d++] = (byte) ((b1 & 0x0f) << 4 | (b2 >> 2) & 0x0f);
            return dd;
        } else return null;
        return decoded;
    }

    private static boolean isBase64Char(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static int removeWhitespace(char[] data) {
        if (data == null) return 0;
        int newSize = 0;
        for (char c : data)
            if (!isWhitespace(c)) data[newSize++] = c;
        return newSize;
    }
}
