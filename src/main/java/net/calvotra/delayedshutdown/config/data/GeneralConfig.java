/*
 * Holds the general plugin settings, reading the shutdown delay in minutes whenever the base
 * config runs its load hook.
 */
package net.calvotra.delayedshutdown.config.data;

import com.calvotra.lib.config.BaseConfig;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class GeneralConfig extends BaseConfig {

    private int minutesToShutdown;

    public GeneralConfig(File configFile) throws IOException, InvalidConfigurationException {
        super(configFile);
    }

    public int getMinutesToShutdown() {
        return minutesToShutdown;
    }

    @Override
    protected void onLoad(){
        // Uses 5 minutes when the minutes-to-shutdown key is absent from the file.
        this.minutesToShutdown = this.getInt("minutes-to-shutdown", 5);
    }
}
