package com.calvotra.lib.config;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.plugin.Plugin;

/**
 * To easy manage configs with versioning
 *
 * @see AbstractConfigMigrator
 */
public abstract class AbstractConfigManager {
    protected final Plugin plugin;

    /**
     * Subclasses should not reach config fields until loadConfigs has run, since construction only
     * writes default files.
     */
    protected AbstractConfigManager(Plugin plugin) {
        this.plugin = plugin;
        // saveDefault runs before the subclass constructor body, so subclass fields are still
        // unset here; implementations may only use plugin and fixed values.
        saveDefault();
    }

    /**
     * Would be called at first loading configs. Extending class should initialize required fields whether not exists there
     */
    public abstract void loadConfigs();

    /**
     * Should contain a code to reload all configs an validate env after that. That method have be available
     * with implementation that will do with possibly null configs in provided fields. This situation happens when some
     * config files corrupted/not exists, etc so this method cannot be protected or private.
     */
    public abstract void reloadConfigs();

    /**
     * Configs should already be loaded on this stage
     *
     * @see AbstractConfigMigrator
     */
    protected abstract void migrateConfigs();

    /**
     * Runs in constructor. Configs can be empty till {@link AbstractConfigManager#loadConfigs()} and
     * {@link AbstractConfigManager#migrateConfigs()}
     */
    protected abstract void saveDefault();

    /**
     * Util function to create {@link File} in default plugin folder
     *
     * @param configName path to your config relative to plugin dir
     * @return Created {@link File} instance
     */
    protected File getConfigFile(String configName) {
        // The file is only described here, not created; callers check exists() themselves.
        return new File(plugin.getDataFolder(), configName);
    }

    /**
     * Util function to convert {@link Exception} into message in console. Either can handle :
     * <ul>
     *     <li>An {@link IOException}: Couldn't Find/Load/Save A Config.</li>
     *     <li>An {@link InvalidConfigurationException}: Error With Config Formatting, Please Fix Config.</li>
     * </ul>
     *
     * @param e Exception to print
     */
    public void logConfigException(Exception e) {
        // Only IOException and InvalidConfigurationException are logged; any other exception
        // passed in is dropped without output.
        if (e instanceof IOException) {
            plugin.getLogger().log(
                    Level.SEVERE,
                    "Could not load config file!",
                    e
            );
        } else if (e instanceof InvalidConfigurationException) {
            plugin.getLogger().log(
                    Level.SEVERE,
                    "Invalid config file format!",
                    e
            );
        }
    }
}
