// Stand-in for the Minecraft server's API: what a plugin offers to the server and to libraries.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    String getName();

    Logger getLogger();

    File getDataFolder();

    /**
     * Copies a resource of the plugin's own into its data folder; an existing file is kept unless replace is set.
     */
    void saveResource(String resourcePath, boolean replace);
}
