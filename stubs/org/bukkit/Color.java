// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

/**
 * A color given as 0xRRGGBB.
 */
public record Color(int asRGB) {

    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", asRGB);
    }
}
