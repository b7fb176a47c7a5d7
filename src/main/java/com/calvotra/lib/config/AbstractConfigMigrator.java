package com.calvotra.lib.config;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/**
 * To easy migrate your configs for newer version of plugin.
 * <br>
 * Create an extension of this class with logic for migration it to time of runtime for each of your configs.
 * Use {@link AbstractConfigMigrator#migrate()} inside your {@link AbstractConfigManager#migrateConfigs()} implementation to trigger
 * specific config migration logic.
 *
 * @see AbstractConfigManager
 */
public abstract class AbstractConfigMigrator {
    protected final BaseConfig config;
    private final Plugin plugin;

    /**
     * The config must already be loaded, because isLatestVersion and checkVersion read its values
     * in memory.
     */
    public AbstractConfigMigrator(BaseConfig config, Plugin plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * It would be called when {@link AbstractConfigManager} checks versions diffs between provided by config file
     * and actually need plugin. Works only if a newer version of plugin cares about migration.
     * Creates a backup of config. After then checks version of config (update performs inside {@link AbstractConfigMigrator#checkVersion()})
     * and after that result version will be saved to disk.
     */
    public void migrate() {
        // An up-to-date config is left untouched, so no backup file is written and nothing is
        // saved.
        if (isLatestVersion()) return;

        try {
            // The backup is taken before checkVersion changes anything, so the .bak file holds the
            // pre-migration state.
            config.saveBackup();
            checkVersion();
            // Saving only after checkVersion returns means a failed backup or save leaves the
            // original file as it was; an IOException is logged, not rethrown.
            config.save();
        } catch (IOException e) {
            plugin.getLogger().log(
                    Level.WARNING,
                    "Failed to migrate config.",
                    e
            );
        }
    }

    /**
     * Should contain a particular logic to verify whether is everything ok in config.
     *
     * @return true when everything ok. False if outdated
     */
    protected abstract boolean isLatestVersion();

    /**
     * Should contain a logic to update config to greater state. Excepted to raise version of file with calling {@link BaseConfig#setVersion(int)}.
     */
    protected abstract void checkVersion();
}
