/*
 * Coordinates one pending server shutdown. The lazily created instance fixes its delay in minutes
 * and its messages config once, at construction. start marks it running and starts the timer,
 * cancel stops it, and shutdownServer kicks every online player and then stops the server.
 */
package net.calvotra.delayedshutdown;

import java.util.logging.Level;

import net.calvotra.delayedshutdown.config.ConfigManager;
import net.calvotra.delayedshutdown.config.data.GeneralConfig;
import net.calvotra.delayedshutdown.config.data.MessagesConfig;
import net.calvotra.delayedshutdown.utils.MessagesUtil;
import net.calvotra.delayedshutdown.utils.ShutdownTimer;
import net.calvotra.delayedshutdown.utils.TimeUnitFormatter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DelayedShutdownManager {

    private final DelayedShutdownPlugin plugin;
    /**
     * Built on the first getInstance call from the plugin's static instance, so onEnable must have
     * set that field first.
     */
    private static DelayedShutdownManager instance;

    private boolean isStarted = false;

    private final int minutes;
    private final ShutdownTimer timer;
    private final MessagesConfig messages;


    protected DelayedShutdownManager(DelayedShutdownPlugin plugin) {
        this.plugin = plugin;
        // Read only here, so reloading configs later does not change this timer's delay.
        this.minutes = getMinutes();
        this.timer = new ShutdownTimer(minutes);
        this.messages = ConfigManager.getInstance().getMessagesConfig();
    }

    public static DelayedShutdownManager getInstance() {
        if (instance == null) instance = new DelayedShutdownManager(DelayedShutdownPlugin.instance);
        return instance;
    }

    public boolean isStarted() {
        return isStarted;
    }


    public void start(Player executor) {
        // While already running, a second call neither messages the executor nor restarts the
        // timer.
        if (isStarted) return;
        executor.sendMessage(MessagesUtil.__("need-immideately-restart"));
        start();
    }

    public void start() {
        if (isStarted) return;

        plugin.getLogger().log(
                Level.WARNING,
                MessagesUtil.__("server-will-restart-in")+' '+
                        TimeUnitFormatter.formatMinutes(this.minutes)+'.'+'\n'+
                        MessagesUtil.__("need-immideately-restart")
        );
        isStarted = true;
        timer.start();
    }

    public void cancel() {
        isStarted = false;
        timer.stop();
    }

    public void shutdownServer() {
        cancel();
        for (Player player : Bukkit.getOnlinePlayers())
            player.kickPlayer(messages != null ? messages.getString("kick-message") : MessagesUtil.__("kick-message"));
        Bukkit.shutdown();
    }

    public ShutdownTimer getTimer() {
        return this.timer;
    }

    private static int getMinutes() {
        GeneralConfig config = ConfigManager.getInstance().getGeneralConfig();
        if (config != null) {
            return config.getMinutesToShutdown();
        }

        // Default delay when config.yml could not be loaded, so the manager still works without
        // it.
        return 5;
    }

}
