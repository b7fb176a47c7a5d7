/*
 * Adds each joining player to the running countdown's boss bar, so players who join mid-countdown
 * see it as well.
 */
package net.calvotra.delayedshutdown.listeners;

import net.calvotra.delayedshutdown.DelayedShutdownManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener  implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        DelayedShutdownManager shutdownManager = DelayedShutdownManager.getInstance();
        // The timer is only touched while a shutdown is started; otherwise the join is ignored.
        if( shutdownManager.isStarted()) {
            shutdownManager.getTimer().getNotifier().getBossBar().addPlayer(event.getPlayer());
        }
    }

}
