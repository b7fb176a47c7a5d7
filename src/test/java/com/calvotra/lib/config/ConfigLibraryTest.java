/*
 * Exercises the library's BaseConfig and AbstractConfigMigrator against a config.yml in a fresh
 * temporary folder. Settings counts how often its load hook runs. Migrator treats version 2 or
 * above as latest and, on the way there, sets name to migrated. config() writes the file before
 * Settings is built, because the constructor reads it: the first backup already holds name: first.
 * plugin() starts an in-process Server over target/classes so a migrator has a plugin to log
 * through, and that server's console lines land in output, which the failure test searches.
 */
package com.calvotra.lib.config;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLibraryTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    static class Settings extends BaseConfig {
        int loads;

        Settings(File file) throws IOException, InvalidConfigurationException {
            super(file);
        }

        @Override
        protected void onLoad() {
            loads++;
        }
    }

    static class Migrator extends AbstractConfigMigrator {
        Migrator(BaseConfig config, Plugin plugin) {
            super(config, plugin);
        }

        @Override
        protected boolean isLatestVersion() {
            // A file without a version key reads as version 1 (see the first test), so a fresh
            // file never counts as latest here.
            return config.getVersion() >= 2;
        }

        @Override
        protected void checkVersion() {
            config.set("name", "migrated");
            config.setVersion(2);
        }
    }

    /**
     * Overwrites config.yml on every call, so each test starts from exactly the content it passes.
     */
    private Settings config(String content) throws Exception {
        File file = new File(folder, "config.yml");
        Files.writeString(file.toPath(), content);
        return new Settings(file);
    }

    private String read(String name) throws IOException {
        return Files.readString(new File(folder, name).toPath());
    }

    private Plugin plugin() throws Exception {
        // Each call builds a new Server, which also becomes the one Bukkit hands out; every such
        // server prints into the same output buffer.
        return new Server(new File(folder, "server"), new PrintStream(output, true)).loadPlugin(new File("target/classes"));
    }

    @Test
    void configLoadsSavesAndKeepsABackup() throws Exception {
        Settings config = config("name: first\n");
        assertEquals(1, config.getVersion());
        config.setVersion(3);
        // The backup carries version 3 although the file on disk has no version key, so saveBackup
        // writes the values held in memory, not a copy of the file.
        config.saveBackup();
        assertEquals("name: first\nversion: 3\n", read("config.yml.bak"));
        config.set("name", "second");
        config.save();
        assertEquals("name: second\nversion: 3\n", read("config.yml"));
        Files.writeString(new File(folder, "config.yml").toPath(), "name: third\n");
        config.load();
        assertEquals("third", config.getString("name"));
        // Reloading drops the version 3 set earlier, because the rewritten file has no version key
        // and reads as 1 again.
        assertEquals(1, config.getVersion());
        config.loadFromInputStream(new ByteArrayInputStream("name: fourth\n".getBytes(UTF_8)));
        assertEquals("fourth", config.getString("name"));
        // Two hook runs in all across construction, load() and loadFromInputStream().
        assertEquals(2, config.loads);
    }

    @Test
    void migrateBacksUpTheOldStateThenSavesAndLeavesALatestConfig() throws Exception {
        new Migrator(config("name: old\n"), plugin()).migrate();
        // The backup keeps the pre-migration content, while the main file gets the migrated name
        // and version 2.
        assertEquals("name: old\n", read("config.yml.bak"));
        assertEquals("name: migrated\nversion: 2\n", read("config.yml"));
        // With the backup removed, migrating a file that is already at version 2 must not create a
        // new one.
        Files.delete(new File(folder, "config.yml.bak").toPath());
        new Migrator(new Settings(new File(folder, "config.yml")), plugin()).migrate();
        assertFalse(new File(folder, "config.yml.bak").exists());
    }

    @Test
    void failedMigrationIsLoggedAndLeavesTheFile() throws Exception {
        Settings config = config("name: old\n");
        // A directory at the backup path makes writing the backup fail, which sends migrate into
        // its failure path.
        Files.createDirectories(new File(folder, "config.yml.bak").toPath());
        new Migrator(config, plugin()).migrate();
        assertTrue(output.toString().contains("[WARNING] [DelayedShutdown] Failed to migrate config."));
        // The file keeps its old content, so the migration stops before anything is saved.
        assertEquals("name: old\n", read("config.yml"));
    }
}
