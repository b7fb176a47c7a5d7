/*
 * Manages config.yml and messages.yml as a lazily created singleton. Construction copies the
 * bundled defaults for missing files, loadConfigs reads each file into its own object, and the
 * getters expose them. A getter returns null for a file that failed to load, so callers must
 * supply fallbacks.
 */
package net.calvotra.delayedshutdown.config;

import com.calvotra.lib.config.AbstractConfigManager;

import java.io.IOException;

import net.calvotra.delayedshutdown.DelayedShutdownPlugin;
import net.calvotra.delayedshutdown.config.data.GeneralConfig;
import net.calvotra.delayedshutdown.config.data.MessagesConfig;

import org.bukkit.configuration.InvalidConfigurationException;
import org.jetbrains.annotations.Nullable;

public class ConfigManager extends AbstractConfigManager {

    public final static String BASE_CONFIG_YML = "config.yml";
    public final static String MESSAGES_CONFIG_YML = "messages.yml";

    private static ConfigManager INSTANCE;
    @Nullable
    private GeneralConfig generalConfig;
    @Nullable
    private MessagesConfig messagesConfig;

    protected ConfigManager(DelayedShutdownPlugin plugin) {
        // The base constructor calls saveDefault, which uses only the plugin field set just before
        // that call.
        super(plugin);
    }

    public static ConfigManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ConfigManager(DelayedShutdownPlugin.instance);

        return INSTANCE;
    }

    @Override
    public void loadConfigs() {
        try {
            // Each file has its own try block, so a broken config.yml still lets messages.yml
            // load; a failure only logs and leaves that field unset.
            this.generalConfig = new GeneralConfig(getConfigFile(BASE_CONFIG_YML));
        } catch (IOException | InvalidConfigurationException e) {
            logConfigException(e);
        }

        try {
            this.messagesConfig = new MessagesConfig(getConfigFile(MESSAGES_CONFIG_YML));
        } catch (IOException | InvalidConfigurationException e) {
            logConfigException(e);
        }

        // In this class migration just reloads each successfully loaded file from disk again.
        this.migrateConfigs();
    }

    @Override
    public void reloadConfigs() {
        // One shared try block: if config.yml fails to reload, messages.yml is skipped for this
        // call, and both fields keep their existing objects.
        try {
            if (generalConfig != null) generalConfig.load();
            if (messagesConfig != null) messagesConfig.load();
        } catch (IOException | InvalidConfigurationException e) {
            logConfigException(e);
        }
    }

    @Nullable
    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    @Nullable
    public MessagesConfig getMessagesConfig() {
        return messagesConfig;
    }

    @Override
    protected void migrateConfigs() {
        try {
            if (generalConfig != null) generalConfig.load();
            if (messagesConfig != null) messagesConfig.load();
        } catch (IOException | InvalidConfigurationException e) {
            logConfigException(e);
        }
    }

    @Override
    protected void saveDefault() {
        if (!getConfigFile(BASE_CONFIG_YML).exists()) {
            // Passing false keeps an existing file, though the exists check already skips that
            // case.
            plugin.saveResource(BASE_CONFIG_YML, false);
        }

        if (!getConfigFile(MESSAGES_CONFIG_YML).exists()) {
            plugin.saveResource(MESSAGES_CONFIG_YML, false);
        }
    }
}
