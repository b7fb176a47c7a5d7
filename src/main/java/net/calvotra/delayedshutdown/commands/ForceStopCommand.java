/*
 * Executor that shuts the server down at once through DelayedShutdownManager, whatever the sender
 * and arguments; returning true keeps Bukkit from printing the usage text.
 */
package net.calvotra.delayedshutdown.commands;

import net.calvotra.delayedshutdown.DelayedShutdownManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ForceStopCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        DelayedShutdownManager.getInstance().shutdownServer();
        return true;
    }

}
