// Stand-in for the server's scheduled task: runs on the server's ticks once due.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.getServer().tasks.add(this);
    }

    /**
     * Cancelling an unscheduled task does nothing here; Bukkit throws IllegalStateException.
     */
    public void cancel() {
        Bukkit.getServer().tasks.remove(this);
    }

    // Called by the server once a tick
    public void tick() {
        if (wait-- > 0) return;
        wait = period - 1;
        run();
    }
}
