// Stand-in for the game's boss bar: prints what the players added to it see.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

public class BossBar {

    private final Set<Player> players = new LinkedHashSet<>();
    private String title;
    private double progress = 1.0;
    private boolean visible = true;

    public BossBar(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        show();
    }

    /**
     * Prints nothing until the next setTitle or setVisible, though Bukkit updates the players' bar
     * at once.
     */
    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("progress " + progress);
        this.progress = progress;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        show();
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public void removeAll() {
        for (Player player : players) player.show("bar removed");
        players.clear();
    }

    private void show() {
        for (Player player : players) {
            player.show(visible ? "bar " + title + " " + Math.round(progress * 100) + "%" : "bar hidden");
        }
    }
}
