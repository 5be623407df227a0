package com.teldara.luckydonation.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * getLatestVersion is null until checkForUpdates has read an answer.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;
    private String latestVersion;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Asks the update API for the resource's latest version, the first line of its answer, and
     * returns true when it differs from the running version. The system property
     * luckydonation.update-url replaces the address before the id.
     */
    public boolean checkForUpdates() throws IOException {
        URL url = new URL(System.getProperty("luckydonation.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            // An empty answer gives null here. Null never equals the running version, so it counts
            // as an update.
            latestVersion = reader.readLine();
        }
        // Plain inequality, not an ordering: running 1.0 against 1.1 gives true, and so does
        // running 1.1 against 1.0.
        return !plugin.getDescription().getVersion().equals(latestVersion);
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
