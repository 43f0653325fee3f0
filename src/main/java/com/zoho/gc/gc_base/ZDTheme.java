/*
 * Holds one of two fixed colour sets, chosen by the dark-mode flag given to Builder. The hex
 * strings are parsed once, in the constructor, into an int array. Each getter reads a fixed index
 * of that array.
 */
package com.zoho.gc.gc_base;

import android.graphics.Color;

/**
 * The chat's colour set, light or dark, read through ZDThemeUtil.
 */
public class ZDTheme {
    private final boolean darkMode;
    /**
     * The index order follows the name list in the constructor, and the getters depend on it.
     */
    private final int[] colors;

    private ZDTheme(boolean darkMode) {
        this.darkMode = darkMode;
        // primary, accent, primaryDark, window, textPrimary, textSecondary, onPrimary, leftBubble,
        // iconTint, divider, listSelector, hint, error, formFieldBorder
        String[] set = darkMode
                ? new String[]{"#1E1E1E", "#64B5F6", "#121212", "#121212", "#EEEEEE", "#B0B0B0", "#FFFFFF",
                "#2C2C2C", "#BDBDBD", "#333333", "#263238", "#8A8A8A", "#EF5350", "#555555"}
                : new String[]{"#1565C0", "#1E88E5", "#0D47A1", "#FFFFFF", "#212121", "#757575", "#FFFFFF",
                "#F1F3F4", "#616161", "#E0E0E0", "#E3F2FD", "#9E9E9E", "#D32F2F", "#BDBDBD"};
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // entry must be a valid colour.
        colors = new int[set.length];
        for (int i = 0; i < set.length; i++) colors[i] = Color.parseColor(set[i]);
    }

    public boolean isDarkMode() { return darkMode; }
    /**
     * Each getter's index must match the position of its name in the constructor's list, or the
     * wrong colour is returned.
     */
    public int getColorPrimary() { return colors[0]; }
    public int getColorAccent() { return colors[1]; }
    public int getColorPrimaryDark() { return colors[2]; }
    public int getWindowBackground() { return colors[3]; }
    public int getTextColorPrimary() { return colors[4]; }
    public int getTextColorSecondary() { return colors[5]; }
    public int getColorOnPrimary() { return colors[6]; }
    public int getLeftBubbleColor() { return colors[7]; }
    public int getIconTint() { return colors[8]; }
    public int getDivider() { return colors[9]; }
    public int getListSelector() { return colors[10]; }
    public int getHint() { return colors[11]; }
    public int getErrorColor() { return colors[12]; }
    public int getFormFieldBorder() { return colors[13]; }

    public static class Builder {
        private final boolean darkMode;

        public Builder(boolean isDarkMode) {
            this.darkMode = isDarkMode;
        }

        /**
         * Each call parses the colours again and returns a new ZDTheme.
         */
        public ZDTheme build() {
            return new ZDTheme(darkMode);
        }
    }
}
