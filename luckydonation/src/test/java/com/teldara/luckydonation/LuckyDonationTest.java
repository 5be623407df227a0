/*
 * Runs the plug-in end to end on the stub server. Each test starts a fresh Server over a temporary
 * plugins folder, loads the plug-in from the test class path's plugin.yml, types console lines,
 * and then checks the captured standard output, the files written and the donation targets
 * gathered in donated. A local HTTP server answers the update check with the value of latest. The
 * luckydonation.update-url property points UpdateChecker at that server, so setting latest before
 * run decides whether an update is seen.
 */
package com.teldara.luckydonation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.teldara.luckydonation.api.PlayerDonationEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LuckyDonationTest {

    /**
     * The donation broadcast after & codes become § codes, with Alex as the target; each copy is
     * printed after the "[name] " prefix of its recipient.
     */
    static final String DONATED = "      §f§l** §3Alex §bhas §3donated §bso everyone get effects! §f§l**";
    /**
     * Expects a running version of 1.0 and an update API answer of 1.1.
     */
    static final String WARNING = "§c[WARNING] §fYou are running §7LuckyDonation 1.0§f! Latest is: §a1.1 §ehttps://www.spigotmc.org/resources/74916/";

    /**
     * JUnit gives each test method its own folder, so files don't carry over between tests, while
     * repeated run calls within one test share it.
     */
    @TempDir
    Path plugins;
    HttpServer updateApi;
    /**
     * Equal to the running version by default, so no update is reported unless a test changes it.
     */
    String latest = "1.0";
    /**
     * Collects target names, not sender names; a new test instance per method starts it empty.
     */
    final List<String> donated = new ArrayList<>();

    @BeforeEach
    void startUpdateApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        updateApi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updateApi.createContext("/", exchange -> {
            // latest is read on each request, so a change made after start still reaches the next
            // check; the newline ends the line that readLine returns.
            byte[] body = (latest + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updateApi.start();
        // A JVM-wide property, so it is set again before every test, with that test's port.
        System.setProperty("luckydonation.update-url", "http://127.0.0.1:" + updateApi.getAddress().getPort() + "/update?resource=");
    }

    @AfterEach
    void stopUpdateApi() {
        // Stops at once; later checks in the same test then fail to connect.
        updateApi.stop(0);
    }

    /** Starts a server with the plug-in loaded from its plugin.yml, types the lines, waits, and returns what was printed. */
    List<String> run(long waitMillis, String... lines) throws Exception {
        // Restored in finally, so JUnit's own output survives a failure in load or dispatch.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach out before it is read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // The new Server makes itself Bukkit's server, so each run enables the plug-in again
            // from scratch.
            Server server = new Server(plugins.toFile());
            server.load(getClass().getClassLoader());
            // Registered after load, so it sees only the events caused by the dispatched lines.
            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler
                public void onDonation(PlayerDonationEvent event) {
                    donated.add(event.getPlayer().getName());
                }
            }, Main.getInstance());
            for (String line : lines) {
                server.dispatch(line);
            }
            // Gives threads started by the plug-in time to print before output is restored; tests
            // that expect update notices wait 5500 ms.
            Thread.sleep(waitMillis);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void startWritesDefaultsAndKeepsEdits() throws Exception {
        // The folder starts empty, so this run writes every default file.
        run(0);
        Path folder = plugins.resolve("LuckyDonation");
        assertEquals("check-update:\n  enabled: true\n", Files.readString(folder.resolve("config.yml")));
        assertEquals("permission:\n  command: luckydonation.usage\n", Files.readString(folder.resolve("permissions.yml")));
        String messages = Files.readString(folder.resolve("messages.yml"));
        assertTrue(messages.contains("nopermission: '&c&l[!] &cYou don''t have permission this command!'"));
        assertTrue(messages.contains("  - '      &c▶ &fCurrently &b&l&n50% OFF GLOBAL SALE&f off everything! &c◀'"));
        // Seven list items, each indented as "  - ".
        assertEquals(7, messages.lines().filter(line -> line.startsWith("  - ")).count());

        // The second run must keep the edit, because only missing paths are filled from the
        // defaults.
        String edited = messages.replace("shop.example", "my.shop");
        Files.writeString(folder.resolve("messages.yml"), edited);
        run(0);
        assertEquals(edited, Files.readString(folder.resolve("messages.yml")));
    }

    @Test
    void consoleDonationReachesEveryoneAndFiresEventForTarget() throws Exception {
        List<String> out = run(0, "join Steve", "join Alex", "donation Alex");
        for (String name : List.of("Steve", "Alex", "CONSOLE")) {
            assertTrue(out.contains("[" + name + "] " + DONATED));
        }
        // One ▶ line per recipient: Steve, Alex and the console.
        assertEquals(3, out.stream().filter(line -> line.contains("▶")).count());
        assertEquals(List.of("Alex"), donated);
    }

    @Test
    void consoleMisuseShowsUsageToConsoleAlone() throws Exception {
        // No argument, two arguments, and a name that neither equals nor begins any online
        // player's name.
        List<String> out = run(0, "join Steve", "donation", "donation Steve Alex", "donation Nobody");
        assertEquals(3, out.stream().filter(line -> line.equals("[CONSOLE] §e§l[!] Donation Usage")).count());
        assertEquals(3, out.stream().filter(line -> line.equals("[CONSOLE] /donation <player>")).count());
        // Misuse is answered to the sender only, never broadcast.
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[Steve]")));
        assertTrue(donated.isEmpty());
    }

    @Test
    void playerNeedsPermissionNode() throws Exception {
        // Alex is not an operator, so he lacks the node. Steve's donate must reach the same
        // command, which works only if plugin.yml declares donate as an alias.
        List<String> out = run(0, "join Steve op", "join Alex", "as Alex donation Steve", "as Steve donate Alex");
        // Alex's refused attempt fires no event, so only Steve's donation is recorded.
        assertTrue(out.contains("[Alex] §c§l[!] §cYou don't have permission this command!"));
        assertTrue(out.contains("[Alex] " + DONATED));
        assertEquals(3, out.stream().filter(line -> line.contains("▶")).count());
        assertEquals(List.of("Alex"), donated);
    }

    @Test
    void newerVersionWarnsOperatorsAndConsole() throws Exception {
        latest = "1.1";
        List<String> out = run(5500, "join Steve op", "join Alex");
        assertEquals(List.of("[Steve] " + WARNING), out.stream().filter(line -> line.contains("[WARNING]")).toList());
        assertTrue(out.contains("[CONSOLE] §c[UPDATE AVAILABLE] §fYou are running §7LuckyDonation 1.0§f! Latest is: §a1.1 §ehttps://www.spigotmc.org/resources/74916/"));
    }

    @Test
    void operatorGetsNoWarningWithoutKnownUpdateOrWhenDisabled() throws Exception {
        // latest is still 1.0, equal to the running version.
        assertFalse(run(0, "join Steve op").stream().anyMatch(line -> line.contains("[WARNING]")));

        // With the API down the check fails to connect and no update is recorded.
        updateApi.stop(0);
        assertFalse(run(0, "join Steve op").stream().anyMatch(line -> line.contains("[WARNING]")));
        assertFalse(Main.update);

        // Starts a new API on a new port and points the property at it.
        startUpdateApi();
        latest = "1.1";
        // With the check turned off, operators get no warning, though the console notice still
        // appears.
        Files.writeString(plugins.resolve("LuckyDonation/config.yml"), "check-update:\n  enabled: false\n");
        List<String> out = run(5500, "join Steve op");
        assertFalse(out.stream().anyMatch(line -> line.contains("[WARNING]")));
        assertTrue(out.stream().anyMatch(line -> line.contains("[UPDATE AVAILABLE]")));
    }
}
