/*
 * Drives the announcer plugin end to end through the standin Server. Each test enables the plugin
 * on a fresh temporary plugins folder, runs commands as typed lines and advances ticks to fire the
 * broadcast timer. run clears a player's message list before dispatching, so its result holds only
 * that command's replies, while later ticks keep appending to the same list. config reads the
 * saved YAML back, so tests can check what reached disk and not just memory.
 */
package com.cymera.announcer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

class AnnouncerTest {

    static final String WELCOME = "§aWelcome to the server!", RULES = "§eRead the §c/rules§e.";
    static final String NO_PERMISSION = "§cYou do not have permission to do that!";
    static final String USAGE = "/announcer list|add <message>|remove <key>|delay <seconds>";

    @TempDir
    File plugins;
    Server server;
    Server.Online admin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins);
        // The refusal test shows that announcer.use or announcer.* alone gets the no-permission
        // reply, so admin needs both.
        admin = server.join("admin", "announcer.use", "announcer.*");
    }

    List<String> run(Server.Online player, String line) {
        player.messages().clear();
        server.dispatch(player, line);
        return player.messages();
    }

    String config() throws Exception {
        return Files.readString(new File(plugins, "Announcer/config.yml").toPath());
    }

    @Test
    void enableCopiesTheDefaultConfigAndDisableStopsTheTimer() throws Exception {
        // Byte-for-byte equality with the bundled resource means the first enable copies it
        // unchanged.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), config());
        server.disable();
        // No broadcast in 1000 ticks after onDisable means the plugin cancels its own timer,
        // because this server does not cancel it.
        server.tick(1000);
        assertEquals(List.of(), admin.messages());
    }

    @Test
    void broadcastsOnTheFirstTickThenEveryDelayToEveryone() {
        Server.Online other = server.join("other");
        server.tick(1);
        assertTrue(List.of(WELCOME, RULES).contains(other.messages().get(0)));
        // Ticks 2 to 600 add nothing and tick 601 adds the second broadcast, so the default delay
        // spans 600 ticks, which is 30 seconds at the 20 ticks per second the delay test shows.
        server.tick(599);
        assertEquals(1, other.messages().size());
        server.tick(1);
        assertEquals(2, other.messages().size());
        // Every online player gets the same broadcasts in the same order.
        assertEquals(other.messages(), admin.messages());
        run(admin, "/announcer remove welcome");
        run(admin, "/announcer remove rules");
        // With both default keys removed, the timer sends nothing for 1200 ticks.
        server.tick(1200);
        assertEquals(2, other.messages().size());
    }

    @Test
    void listShowsEachMessageOrNone() {
        // Sorted because the order of list output is not asserted.
        List<String> lines = run(admin, "/announcer list").stream().sorted().toList();
        assertEquals(List.of("§f[§drules§f] §b->§r " + RULES, "§f[§dwelcome§f] §b->§r " + WELCOME), lines);
        run(admin, "/announcer remove welcome");
        run(admin, "/announcer remove rules");
        assertEquals(List.of("§cThere are no Announcements!"), run(admin, "/announcer list"));
    }

    @Test
    void addSavesTheRawTextAndKeepsItAfterARestart() throws Exception {
        // Pulls the generated key out of the confirmation. If the reply does not match, replaceAll
        // leaves it whole and the pattern check below fails.
        String key = run(admin, "/announcer add &eHi there").get(0).replaceAll("§aAdded §d(\\w+)§a to list!", "$1");
        // The file keeps the raw '&' text, single-quoted by the YAML dumper, not the translated
        // codes.
        assertTrue(key.matches("[a-z0-9]+") && config().contains(key) && config().contains("'&eHi there'"), key);
        server.disable();
        // A new Server on the same folder reloads the saved file, as a restart would.
        server = new Server(plugins);
        assertTrue(run(admin, "/announcer list").contains("§f[§d" + key + "§f] §b->§r §eHi there"));
    }

    @Test
    void removeSavesOrRefusesAnUnknownKey() throws Exception {
        assertEquals(List.of("§aRemoved §dwelcome§a from list!"), run(admin, "/announcer remove welcome"));
        // The key leaves the file at once, not only memory.
        assertFalse(config().contains("welcome"));
        assertEquals(List.of("§cCould not remove §dwelcome"), run(admin, "/announcer remove welcome"));
    }

    @Test
    void delaySavesAndAppliesAtOnceOrRefusesANonNumber() throws Exception {
        assertEquals(List.of("§aSet new delay to §d2"), run(admin, "/announcer delay 2"));
        assertTrue(config().contains("delay: 2"));
        server.tick(40);
        // Two messages are the reply plus one broadcast on the first of the 40 ticks. The next
        // comes on tick 41, so 2 seconds became 40 ticks and the timer restarted at once.
        assertEquals(2, admin.messages().size());
        server.tick(1);
        assertEquals(3, admin.messages().size());
        // Zero is refused like a non-number, so the delay must be positive.
        for(String delay : List.of("soon", "0")) {
            assertEquals(List.of("§cPlease enter a valid number!"), run(admin, "/announcer delay " + delay));
        }
        run(admin, "/announcer delay 2147483647");
        server.tick(99);
        // After the reply and the first broadcast, 99 more ticks add nothing, so 2147483647
        // seconds does not turn into a short period.
        assertEquals(2, admin.messages().size());
    }

    @Test
    void refusalsAndHelp() {
        // Each refusal is followed by the usage line, which the server sends only when the
        // executor returns false.
        assertEquals(List.of(NO_PERMISSION, USAGE), run(server.join("guest", "announcer.*"), "/announcer list"));
        Server.Online user = server.join("user", "announcer.use");
        for(String line : List.of("/announcer list", "/announcer add Hi", "/announcer remove welcome", "/announcer delay 5")) {
            assertEquals(List.of(NO_PERMISSION, USAGE), run(user, line));
        }
        List<String> help = run(admin, "/announcer");
        assertEquals(List.of("§d/announcer list §f-> §bShow all messages", USAGE), List.of(help.get(1), help.get(6)));
        // An unknown subcommand gets only the usage line.
        assertEquals(List.of(USAGE), run(admin, "/announcer foo bar"));
        List<String> console = new ArrayList<>();
        // A plain CommandSender lambda, not a Player, plays the console.
        server.dispatch(console::add, "/announcer list");
        assertEquals(List.of("§cOnly players can use this command!", USAGE), console);
    }
}
