package com.calvotra.lib.config;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A wrapper for {@link YamlConfiguration} with handful api to work with configs. Contains default config.yml file version field.
 * To use remastered configs that supported with migrator use it with {@link AbstractConfigManager}/{@link AbstractConfigMigrator}
 *
 * @see AbstractConfigManager
 * @see AbstractConfigMigrator
 */
public class BaseConfig extends YamlConfiguration {
    protected File configFile;

    public BaseConfig(File file) throws IOException, InvalidConfigurationException {
        configFile = file;
        // Loading in the constructor means a missing or malformed file stops construction with an
        // exception, and onLoad does not run on this first load.
        this.load(file);
    }

    /**
     * Just a utility function to store all changes to file of provided in constructor config
     */
    public void save() throws IOException {
        this.save(configFile);
    }

    /**
     * Same as {@link BaseConfig#save()} but saves to new file with postfix at the name
     */
    public void saveBackup() throws IOException {
        // The backup sits next to the config with ".bak" added, e.g. config.yml becomes
        // config.yml.bak, and is overwritten on each call.
        File backup = new File(configFile.getAbsolutePath() + ".bak");
        this.save(backup);
    }

    /**
     * Reload a handled config and runs {@link BaseConfig#onLoad()} hook
     */
    public void load() throws IOException, InvalidConfigurationException {
        this.load(configFile);
        // onLoad runs only after a successful load, so the hook always sees fully parsed values.
        this.onLoad();
    }

    /**
     * Same as {@link BaseConfig#load()} but loads from an {@link java.io.InputStream}
     */
    public void loadFromInputStream(InputStream in) throws IOException, InvalidConfigurationException {
        InputStreamReader reader = new InputStreamReader(in, Charsets.UTF_8);
        this.load(reader);
        this.onLoad();
    }

    /**
     * A default version field. Returns value set to field. If undefined returns 1 version.
     */
    public int getVersion() {
        // A file with no version key counts as version 1, so migrators can treat old unversioned
        // files as version 1.
        return getInt("version", 1);
    }

    /**
     * Setter for version value. Key name is version.
     *
     * @param version to set.
     */
    public void setVersion(int version) {
        this.set("version", version);
    }


    /**
     * A hook that runs after loading a config
     */
    protected void onLoad() {

    }
}
