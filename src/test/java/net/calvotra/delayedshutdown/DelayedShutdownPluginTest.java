/*
 * Runs the DelayedShutdown plugin end to end on an in-process Server. start() can seed a
 * config.yml or messages.yml and then loads the plugin from target/classes, and tick() advances
 * the scheduler one tick at a time. Each player records what it receives as text such as the
 * TITLE, BAR and KICK prefixes, and the console log collects in output, so tests assert on both. A
 * countdown runs at 20 ticks a second: a one-minute setting is still running after 1200 ticks and
 * stops on tick 1201.
 */
package net.calvotra.delayedshutdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.calvotra.delayedshutdown.utils.TimeUnitFormatter;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.io.TempDir;

class DelayedShutdownPluginTest {

    /**
     * TITLE and BAR are prefixes; tests append the remaining time, such as "5 minutes", and for
     * the bar the percentage.
     */
    private static final String TITLE = "title: §cServer restart / §eRestart in ";
    private static final String BAR = "boss bar: Server will restart in ";
    private static final String KICK = "kicked: The server is restarting. Please come back in a minute.";

    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private JavaPlugin plugin;

    /**
     * Starts a server that loads the plugin from the class path, with a config.yml or messages.yml put in first.
     */
    private void start(String file, String content) throws Exception {
        // With a null file nothing is seeded, so the plugin starts from the defaults it writes
        // itself.
        if (file != null) {
            Files.createDirectories(dataFile(file).getParentFile().toPath());
            Files.writeString(dataFile(file).toPath(), content);
        }
        server = new Server(folder, new PrintStream(output, true));
        plugin = server.loadPlugin(new File("target/classes"));
    }

    private File dataFile(String name) {
        return new File(folder, "plugins/DelayedShutdown/" + name);
    }

    private void tick(int ticks) {
        // One scheduler tick per loop pass, so tick(1200) covers one minute of countdown.
        for (int i = 0; i < ticks; i++) server.getScheduler().tick();
    }

    private static String last(Player player) {
        // The newest line the player received.
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    @Test
    void startWritesDefaultsKeepsAnEditedFileAndSetsExecutors() throws Exception {
        start("config.yml", "minutes-to-shutdown: 2\n");
        // An existing config is kept as written rather than replaced by defaults, while the
        // missing messages.yml is copied unchanged from the built resource.
        assertEquals("minutes-to-shutdown: 2\n", Files.readString(dataFile("config.yml").toPath()));
        assertEquals(Files.readString(Path.of("target/classes/messages.yml")), Files.readString(dataFile("messages.yml").toPath()));
        assertNotNull(plugin.getCommand("fstop").getExecutor());
        assertNotNull(plugin.getCommand("stopcancel").getExecutor());
    }

    @Test
    void consoleStopStartsOneCountdownAndOtherCommandsPass() throws Exception {
        start(null, null);
        Player alex = server.join("Alex", false);
        // A second stop is cancelled too, but it starts no second countdown: the warning appears
        // only once, so indexOf and lastIndexOf agree.
        assertTrue(server.dispatchConsole("stop").isCancelled());
        assertTrue(server.dispatchConsole("stop").isCancelled());
        assertFalse(server.dispatchConsole("list").isCancelled());
        assertEquals(output.toString().indexOf("[WARNING]"), output.toString().lastIndexOf("[WARNING]"));
        assertTrue(output.toString().contains("[WARNING] [DelayedShutdown] Server will restart in 5 minutes.\n"
                + "Type /fstop to stop the server now, or /stopcancel to cancel the restart.\n"));
        // On start, an online player gets the broadcast, the boss bar at full progress and the
        // title, in that order.
        assertEquals(List.of("broadcast: §c§lServer will restart in 5 minutes", BAR + "5 minutes (100.0%)",
                TITLE + "5 minutes"), alex.getReceived());
    }

    @Test
    void consoleCommandLinesThatCountAsStop() throws Exception {
        start(null, null);
        // A leading slash, a minecraft: prefix, any letter case and trailing arguments all still
        // count as stop or restart.
        for (String line : List.of("/stop", "minecraft:stop", "stop now", "RESTART", "Minecraft:Restart 10")) {
            assertTrue(server.dispatchConsole(line).isCancelled(), line);
        }
        // Only an exact first word counts: a trailing colon, a longer word or stop used as an
        // argument pass through.
        for (String line : List.of("stop:", "stopx", "say stop")) {
            assertFalse(server.dispatchConsole(line).isCancelled(), line);
        }
    }

    @Test
    void playerStopNeedsThePermission() throws Exception {
        start(null, null);
        Player alex = server.join("Alex", true);
        Player sam = server.join("Sam", false);
        // Without the permission the line goes on to the server, which answers that the command is
        // unknown.
        assertFalse(server.dispatchPlayer(sam, "/stop").isCancelled());
        assertEquals(List.of("message: Unknown command: stop"), sam.getReceived());
        // The op who typed it first gets the hint about /fstop and /stopcancel, and then the
        // broadcast, bar and title like everyone else.
        assertTrue(server.dispatchPlayer(alex, "/minecraft:restart").isCancelled());
        assertEquals(List.of("message: Type /fstop to stop the server now, or /stopcancel to cancel the restart.",
                "broadcast: §c§lServer will restart in 5 minutes", BAR + "5 minutes (100.0%)", TITLE + "5 minutes"),
                alex.getReceived());
    }

    @Test
    void countdownEndsByKickingEveryoneAndStopping() throws Exception {
        start("config.yml", "minutes-to-shutdown: 1\n");
        Player alex = server.join("Alex", false);
        server.dispatchConsole("restart");
        // Halfway through a one-minute countdown, 30 seconds are left at 50%, and the bar update
        // comes just before the title.
        tick(601);
        assertEquals(BAR + "30 seconds (50.0%)", alex.getReceived().get(alex.getReceived().size() - 2));
        assertEquals(TITLE + "30 seconds", last(alex));
        // At tick 1200 one second is left and the server still runs; the kick and the stop come on
        // tick 1201.
        tick(599);
        assertEquals(TITLE + "1 second", last(alex));
        assertTrue(server.isRunning());
        tick(1);
        assertEquals(KICK, last(alex));
        assertTrue(server.getOnlinePlayers().isEmpty());
        assertFalse(server.isRunning());
    }

    @Test
    void countdownEndsWithKickAndStopWhenMessagesFailedToLoad() throws Exception {
        // messages.yml is not valid YAML, so the kick text falls back to its key, and the
        // countdown still ends on tick 6001, five minutes plus one tick.
        start("messages.yml", "kick-message: [\n");
        Player alex = server.join("Alex", false);
        server.dispatchConsole("stop");
        tick(6001);
        assertEquals("kicked: kick-message", last(alex));
        assertFalse(server.isRunning());
    }

    @Test
    void titleShowsRoundedMinutesThenSecondsInTheLastMinute() throws Exception {
        start("config.yml", "minutes-to-shutdown: 2\n");
        Player alex = server.join("Alex", false);
        server.dispatchConsole("stop");
        // 21 ticks into two minutes, one second of 120 is counted: 119/120 gives the 99.2% shown.
        tick(21);
        assertEquals(BAR + "2 minutes (99.2%)", last(alex));
        // 1201 ticks in, 60 of 120 seconds remain, which gives 50.0%.
        tick(1180);
        assertEquals(BAR + "2 minutes (50.0%)", last(alex));
        // On dropping below a minute, the bar first gets the new progress with the old text, then
        // the text in seconds, and then the title switches to seconds.
        tick(20);
        List<String> received = alex.getReceived();
        assertEquals(List.of(BAR + "2 minutes (49.2%)", BAR + "59 seconds (49.2%)", TITLE + "59 seconds"),
                received.subList(received.size() - 3, received.size()));
    }

    @Test
    void stopCancelHidesTheBarAndTheNextStopCountsFromTheStart() throws Exception {
        start("config.yml", "minutes-to-shutdown: 1\n");
        Player alex = server.join("Alex", false);
        server.dispatchConsole("stop");
        // Cancelled halfway, a new stop runs the full 1200 ticks again rather than resuming: the
        // server is still up after 1200 ticks and stops on tick 1201.
        tick(600);
        server.dispatchConsole("stopcancel");
        assertEquals("boss bar hidden", last(alex));
        server.dispatchConsole("stop");
        tick(1200);
        assertTrue(server.isRunning());
        tick(1);
        assertFalse(server.isRunning());
    }

    @Test
    void forceStopKicksEveryoneAtOnce() throws Exception {
        start(null, null);
        Player alex = server.join("Alex", false);
        Player sam = server.join("Sam", true);
        // Sam is an op, so /fstop runs for him; every online player gets the kick and the server
        // stops without any tick.
        server.dispatchPlayer(sam, "/fstop");
        assertEquals(KICK, last(alex));
        assertEquals(KICK, last(sam));
        assertFalse(server.isRunning());
    }

    @Test
    void playerJoiningDuringTheCountdownGetsTheBar() throws Exception {
        start(null, null);
        Player sam = server.join("Sam", false);
        // Before any countdown a joining player receives nothing.
        assertTrue(sam.getReceived().isEmpty());
        server.dispatchConsole("stop");
        tick(21);
        // A player who joins mid-countdown gets only the bar at the current progress, 299/300 of
        // five minutes, with no broadcast or title.
        assertEquals(List.of(BAR + "5 minutes (99.7%)"), server.join("Kim", false).getReceived());
    }

    @ParameterizedTest
    @ValueSource(strings = {"other: 1\n", "minutes-to-shutdown: [\n"})
    void fiveMinutesWithoutAReadableSettingWhileMessagesStillLoad(String config) throws Exception {
        // A config without the key and one that does not parse both fall back to five minutes, and
        // messages still load; only the config that fails to parse logs the format error.
        start("config.yml", config);
        server.dispatchConsole("stop");
        assertTrue(output.toString().contains("\nServer will restart in 5 minutes\n"));
        assertEquals(config.contains("["), output.toString().contains("[SEVERE] [DelayedShutdown] Invalid config file format!"));
    }

    @Test
    void unreadableConfigIsLogged() throws Exception {
        // A directory where config.yml should be makes the file unreadable.
        Files.createDirectories(dataFile("config.yml").toPath());
        start(null, null);
        assertTrue(output.toString().contains("[SEVERE] [DelayedShutdown] Could not load config file!"));
    }

    @Test
    void missingMessageShowsItsKeyAndIsLogged() throws Exception {
        String messages = Files.readString(Path.of("target/classes/messages.yml"));
        // With the title line removed from the default messages, the title shows the bare key, and
        // an error naming that key is logged.
        start("messages.yml", messages.replaceAll("server-restart-title:.*\n", ""));
        Player alex = server.join("Alex", false);
        server.dispatchConsole("stop");
        assertEquals("title: server-restart-title / §eRestart in 5 minutes", last(alex));
        assertTrue(output.toString().contains("[SEVERE] [DelayedShutdown] No message with key server-restart-title found!"));
    }

    @Test
    void timeTakesThreePluralForms() {
        // 1 and 21 take the singular; 2, 4 and 22 the first plural; 0, 5, 11, 12 and 14 the second
        // plural.
        for (int number : new int[]{1, 21}) assertEquals(number + " s", TimeUnitFormatter.formatTime(number, "s", "p1", "p2"));
        for (int number : new int[]{2, 4, 22}) assertEquals(number + " p1", TimeUnitFormatter.formatTime(number, "s", "p1", "p2"));
        for (int number : new int[]{0, 5, 11, 12, 14}) assertEquals(number + " p2", TimeUnitFormatter.formatTime(number, "s", "p1", "p2"));
    }

    @Test
    void reloadConfigsRereadsBothFiles() throws Exception {
        start(null, null);
        Files.writeString(dataFile("config.yml").toPath(), "minutes-to-shutdown: 2\n");
        String messages = Files.readString(dataFile("messages.yml").toPath());
        Files.writeString(dataFile("messages.yml").toPath(), messages.replace("Server will restart in", "Restart in"));
        // ConfigManager is reached through the plugin's class loader and reflection, so the call
        // acts on the class the plugin itself loaded.
        Class<?> manager = plugin.getClass().getClassLoader().loadClass("net.calvotra.delayedshutdown.config.ConfigManager");
        manager.getMethod("reloadConfigs").invoke(manager.getMethod("getInstance").invoke(null));
        server.dispatchConsole("stop");
        // Both the edited message text and the two-minute setting show after the reload.
        assertTrue(output.toString().contains("\nRestart in 2 minutes\n"));
    }

    @Test
    void stopClearsTheExecutors() throws Exception {
        start(null, null);
        // Shutting down disables the plugin, and disabling must leave both commands without an
        // executor.
        server.shutdown();
        assertNull(plugin.getCommand("fstop").getExecutor());
        assertNull(plugin.getCommand("stopcancel").getExecutor());
    }
}
