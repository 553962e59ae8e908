/*
 * Accent removal for Vietnamese text.
 */
package com.pelneto.sample.utils;

import java.text.Normalizer;

public class VNCharacterUtils {
    /** The text with its Vietnamese diacritics removed, đ and Đ becoming d and D. */
    public static String removeAccent(String text) {
        // NFD splits a letter such as ệ into a base letter plus combining marks, which \p{M}
        // deletes. đ and Đ do not decompose, so they are replaced directly.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('\u0111', 'd').replace('\u0110', 'D');
    }
}
