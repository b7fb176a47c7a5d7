/*
 * Wraps the messages file so that MessagesUtil can look up display text by key, adding nothing to
 * the base config's own loading.
 */
package net.calvotra.delayedshutdown.config.data;

import com.calvotra.lib.config.BaseConfig;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class MessagesConfig extends BaseConfig {

    public MessagesConfig(File configFile) throws IOException, InvalidConfigurationException {
        super(configFile);
    }
}
