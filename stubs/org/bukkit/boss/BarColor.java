// Stand-in for the game's boss bar colours.
package org.bukkit.boss;

/**
 * Only RED here; Bukkit has more.
 */
public enum BarColor { RED }
