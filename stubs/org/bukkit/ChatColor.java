// Stand-in for the game's chat colours, written with § as the client reads them.
package org.bukkit;

public enum ChatColor {
    RED;

    @Override
    public String toString() {
        return "\u00a7c";
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Keeps the code letter's case; Bukkit lowercases it.
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
