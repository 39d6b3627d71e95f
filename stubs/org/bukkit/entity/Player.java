// Stand-in for an online player: prints what the server shows them.
package org.bukkit.entity;

public class Player {

    private final String name;

    public Player(String name) {
        this.name = name;
    }

    /**
     * Fade timings are ignored here.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show(title + " / " + subtitle);
    }

    public void show(String text) {
        System.out.println("[" + name + "] " + text);
    }
}
