/*
 * Bootstraps the plugin. It publishes the static instance, loads configs, registers the join and
 * command listeners, and binds the fstop and stopcancel executors, which onDisable unbinds again.
 */
package net.calvotra.delayedshutdown;

import net.calvotra.delayedshutdown.commands.ForceStopCommand;
import net.calvotra.delayedshutdown.commands.StopCancelCommand;
import net.calvotra.delayedshutdown.config.ConfigManager;
import net.calvotra.delayedshutdown.listeners.CommandPreProcessListener;
import net.calvotra.delayedshutdown.listeners.PlayerJoinListener;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plugin for delayed server shutdown. Used for stopping servers on provided time
 *
 */
public final class DelayedShutdownPlugin extends JavaPlugin {

    /**
     * Read by ConfigManager.getInstance and DelayedShutdownManager.getInstance when they first
     * build their singletons.
     */
    public static DelayedShutdownPlugin instance;

    @Override
    public void onEnable() {
        // Must run before any singleton is created; otherwise ConfigManager gets a null plugin and
        // its constructor fails while copying default files.
        instance = this;

        ConfigManager.getInstance().loadConfigs();

        this.getServer().getPluginManager().registerEvents(
                new PlayerJoinListener(), this
        );

        this.getServer().getPluginManager().registerEvents(
                new CommandPreProcessListener(), this
        );

        PluginCommand fstopCommand = this.getCommand("fstop");
        PluginCommand stopCancelCommand = this.getCommand("stopcancel");

        // getCommand returns null for a command not declared in plugin.yml, so an executor is
        // bound only for declared commands.
        if (fstopCommand != null) fstopCommand.setExecutor(new ForceStopCommand());
        if (stopCancelCommand != null) stopCancelCommand.setExecutor(new StopCancelCommand());
    }

    @Override
    public void onDisable() {
        PluginCommand fstopCommand = this.getCommand("fstop");
        PluginCommand stopCancelCommand = this.getCommand("stopcancel");

        if (fstopCommand != null) fstopCommand.setExecutor(null);
        if (stopCancelCommand != null) stopCancelCommand.setExecutor(null);
    }
}
