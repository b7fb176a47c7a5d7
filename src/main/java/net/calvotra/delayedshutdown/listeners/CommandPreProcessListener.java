/*
 * Intercepts stop and restart commands from players and the console, cancels them and starts the
 * delayed shutdown manager instead. Both handlers strip a leading slash, keep the first word, drop
 * a namespace prefix before a colon, then compare case-insensitively against the command list.
 */
package net.calvotra.delayedshutdown.listeners;

import java.util.Arrays;

import net.calvotra.delayedshutdown.DelayedShutdownManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class CommandPreProcessListener implements Listener {

    private static final String[] commands = {"stop", "restart"};

    @EventHandler
    public void event(PlayerCommandPreprocessEvent e) {
        // Players without the stop permission pass through untouched, so their command runs or
        // fails as it normally would.
        if(!e.getPlayer().hasPermission("minecraft.command.stop")) return;

        String cmd = e.getMessage().replaceFirst("\\/", "");
        if(cmd.contains(" ")){
            cmd = cmd.split(" ")[0];
        }

        if(cmd.contains(":")){
            // Example: "minecraft:stop" becomes "stop"; "stop:" splits to a single part, stays
            // "stop:" and does not match.
            if(cmd.split(":").length > 1){
                cmd = cmd.split(":")[1];
            }
        }

        String finalCmd = cmd;
        boolean match = Arrays.stream(commands).anyMatch(s -> s.equalsIgnoreCase(finalCmd));
        if(match){
            e.setCancelled(true);
            // The issuing player is passed on here, while the console handler below calls the
            // no-argument form.
            DelayedShutdownManager.getInstance().start(e.getPlayer());
        }
    }

    @EventHandler
    public void serverEvent(ServerCommandEvent e) {
        // Console commands usually arrive without a slash, so this replacement often changes
        // nothing; it still handles a typed slash.
        String cmd = e.getCommand().replaceFirst("\\/", "");
        if(cmd.contains(" ")){
            cmd = cmd.split(" ")[0];
        }

        if(cmd.contains(":")){
            if(cmd.split(":").length > 1){
                cmd = cmd.split(":")[1];
            }
        }

        String finalCmd = cmd;
        boolean match = Arrays.stream(commands).anyMatch(s -> s.equalsIgnoreCase(finalCmd));
        if(match){
            e.setCancelled(true);
            DelayedShutdownManager.getInstance().start();
        }
    }

}
