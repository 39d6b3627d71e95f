// Stand-in for the game's boss bar styles.
package org.bukkit.boss;

/**
 * Only SOLID here; Bukkit has more.
 */
public enum BarStyle { SOLID }
