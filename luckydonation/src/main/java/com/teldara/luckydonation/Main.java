package com.teldara.luckydonation;

import com.teldara.luckydonation.commands.DonateCommands;
import com.teldara.luckydonation.config.Config;
import com.teldara.luckydonation.config.Messages;
import com.teldara.luckydonation.config.Permissions;
import com.teldara.luckydonation.update.JoinNotifier;
import com.teldara.luckydonation.update.UpdateChecker;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    public static Main instance;
    public Config Config;
    public Messages Messages;
    public Permissions Permissions;
    /**
     * Read while the plugin object is being constructed, so it holds the plugin.yml version before
     * onEnable runs.
     */
    public String version = getDescription().getVersion();

    /**
     * Stays null until checkForUpdates runs. JoinNotifier unboxes it, so every path in
     * checkForUpdates must assign it.
     */
    public static Boolean update;
    public static String latestUpdate;

    @Override
    public void onEnable() {
        // Commands only run after onEnable returns, so setting the executor before instance is
        // assigned is fine.
        getCommand("donation").setExecutor(new DonateCommands());
        instance = this;
        // Register the listeners!
        registerEvents();
        // Checks for updates.
        checkForUpdates();
        // Load the configs!
        LoadConfigFiles();
    }

    /**
     * Every file is saved once before its defaults are added, so it exists on disk. copyDefaults
     * then writes only the missing keys, and existing user values are kept.
     */
    public void LoadConfigFiles() {

        /*
         * Config.yml | Default Config file
         */
        // || Sets up the config.yml and save
        Config = new Config(new File(getDataFolder() + "/config.yml"));
        Config.save();
        // || Adds configuration default options and enable whatever is in the config.yml is
        Config.getConfig().addDefault("check-update.enabled", true);
        // Without copyDefaults the default stays in memory only and never appears in config.yml.
        Config.getConfig().options().copyDefaults(true);
        Config.save();
        /*
         * Messages.yml | Contains all the plugin's messages
         */
        // || Set up configuration file and save.
        Messages = new Messages(new File(getDataFolder() + "/messages.yml"));
        Messages.save();
        // || Set up the default values for the plugin's messages
        Messages.getConfig().addDefault("messages.nopermission", "&c&l[!] &cYou don't have permission this command!");
        // || Make a string list from the config and add extra info!
        List<String> usage = Messages.getConfig().getStringList("messages.usage");
        usage.add(" ");
        usage.add("&e&l[!] Donation Usage");
        usage.add(" &f/donate <player>");
        usage.add(" ");
        Messages.getConfig().addDefault("messages.usage", usage);
        // || Same thing here other way as the usage above
        List<String> donation = Messages.getConfig().getStringList("messages.donation");
        donation.add("      &f&l** &3%target% &bhas &3donated &bso everyone get effects! &f&l**");
        donation.add("      &c▶ &fCurrently &b&l&n50% OFF GLOBAL SALE&f off everything! &c◀");
        donation.add("    &7&o(( TIP: They &f&odonated &7&oat our shop &bshop.example&7&o! ))");
        Messages.getConfig().addDefault("messages.donation", donation);
        // || See above!
        Messages.getConfig().options().copyDefaults(true);
        Messages.save();

        /*
         * Permissions.yml | Contains the permissions
         */
        // || Setup the configuration and save
        Permissions = new Permissions(new File(getDataFolder() + "/permissions.yml"));
        Permissions.save();
        // || Set up default configuration options!
        Permissions.getConfig().addDefault("permission.command", "luckydonation.usage");
        Permissions.getConfig().options().copyDefaults(true);
        Permissions.save();
    }

    // Registers the event listeners.
    private void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new JoinNotifier(), this);
    }

    /**
     * Runs before LoadConfigFiles, so Config is still null here and check-update.enabled is not
     * consulted. JoinNotifier applies that setting later.
     */
    private void checkForUpdates() {
        // Constructor is as follows:
        // UpdateChecker(this, resourceId);
        UpdateChecker updater = new UpdateChecker(this, 74916);
        try {
            // Checks for update
            if (updater.checkForUpdates()) {
                // The console notice waits 100 ticks, about 5 seconds at 20 ticks per second, so
                // it appears after startup output.
                new BukkitRunnable() { // Bukkit Scheduler to delay the message.
                    @Override
                    public void run() {
                        // if there is a new update sends this...
                        Bukkit.getConsoleSender().sendMessage("§c[UPDATE AVAILABLE] §fYou are running §7LuckyDonation " + version + "§f! Latest is: §a" + updater.getLatestVersion() + " §ehttps://www.spigotmc.org/resources/74916/");
                    }
                }.runTaskLater(this, 100); // 100 ticks
                // Set straight away, not inside the delayed task, so operators who join during the
                // delay are still notified.
                update = true;
                latestUpdate = updater.getLatestVersion();
            } else {
                // sets the update boolean to false because there isn't any updates!
                update = false;
            }
        } catch (Exception e) {
            // If the update check fails, just sets to false and doesn't print any errors
            update = false;
        }
    }

    public static Main getInstance() {
        return instance;
    }
}
