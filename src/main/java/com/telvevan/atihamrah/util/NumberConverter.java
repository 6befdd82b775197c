/*
 * Converts ASCII digits in a string to Persian digits when built with the FA language; every other
 * language passes text through unchanged.
 */
package com.telvevan.atihamrah.util;

import com.telvevan.atihamrah.core.LanguageManager;

/**
 * Shows numbers in the digits of the given language: Persian digits for FA, the text as is for EN.
 */
public class NumberConverter {

    private final LanguageManager.LANGUAGE language;

    public NumberConverter(LanguageManager.LANGUAGE language) {
        this.language = language;
    }

    /**
     * Replaces each ASCII digit with its Persian digit when the language is FA; other characters
     * stay.
     */
    public String convert(String text) {
        // For any language other than FA, the same string object is returned, null included.
        if (language != LanguageManager.LANGUAGE.LANGUAGE_FA) {
            return text;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Digits map by offset from U+06F0, so '7' becomes U+06F7; commas, dots and letters
            // are copied unchanged.
            result.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return result.toString();
    }

    /**
     * Gives the same result as convert.
     */
    public String format(String text) {
        return convert(text);
    }
}
