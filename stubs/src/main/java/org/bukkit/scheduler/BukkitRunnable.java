// Stand-in for the Bukkit API's BukkitRunnable: a tick is 50 ms (see README.md).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Unlike Bukkit, runs off-thread.
        new Thread(() -> {
            try {
                Thread.sleep(delay * 50);
                run();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
