// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

/** The chat colours the plug-in uses; each stands in text as the section sign and its code letter. */
public enum ChatColor {
    DARK_RED('4'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    RESET('r');

    private static final char SECTION = '\u00A7';
    /** Every letter a client reads after the section sign: sixteen colours, five styles and reset. */
    private static final String LETTERS = "0123456789abcdefklmnor";

    private final char letter;

    ChatColor(char letter) {
        this.letter = letter;
    }

    @Override
    public String toString() {
        return "" + SECTION + letter;
    }

    /** Each marker followed by a code letter (either case) becomes the section sign and that letter in lower case, or nothing. */
    private static String replaceCodes(String text, char marker, boolean keep) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == marker && i + 1 < text.length() && LETTERS.indexOf(Character.toLowerCase(text.charAt(i + 1))) >= 0) {
                if (keep) {
                    out.append(SECTION).append(Character.toLowerCase(text.charAt(i + 1)));
                }
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    public static String translateAlternateColorCodes(char marker, String text) {
        return replaceCodes(text, marker, true);
    }

    /** The text without its colour codes; null stays null. */
    public static String stripColor(String text) {
        return text == null ? null : replaceCodes(text, SECTION, false);
    }
}
