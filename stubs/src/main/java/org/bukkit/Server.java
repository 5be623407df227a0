// Stand-in for a Bukkit server: loads plug-ins and reads console lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /** The folder that holds each plug-in's data folder. */
    public final File pluginsFolder;
    /** The description of the plug-in being built, read by JavaPlugin while it is constructed. */
    public PluginDescriptionFile loading;
    final CommandSender console = new CommandSender("CONSOLE");
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server becomes the one Bukkit returns and replaces any earlier one, whereas
        // Bukkit's setServer refuses a second server.
        Bukkit.server = this;
    }

    /** Loads every jar in plugins/, then takes console lines from standard input until it ends. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("plugins"));
        File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.dispatch(line);
        }
    }

    /** Reads the plugin.yml that the loader holds, registers its commands, builds its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        loading = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((name, entry) -> {
            PluginCommand command = new PluginCommand((String) entry.get("usage"));
            commands.put(name, command);
            for (Object alias : (List<Object>) entry.getOrDefault("aliases", List.of())) {
                commands.put((String) alias, command);
            }
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        // Only onEnable is called here; Bukkit calls onLoad on a plug-in before enabling it.
        plugin.onEnable();
        System.out.println("Enabled " + loading.getName() + " v" + loading.getVersion());
        return plugin;
    }

    /** One console line: join name [op], as name command [args], or a command typed at the console. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
            players.put(player.getName().toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("as") && words.length > 2 && players.containsKey(words[1].toLowerCase())) {
            perform(players.get(words[1].toLowerCase()), Arrays.copyOfRange(words, 2, words.length));
        } else {
            perform(console, words);
        }
    }

    private void perform(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
