/*
 * Executor that cancels the pending shutdown for any sender and arguments; cancel stops the timer
 * even when no shutdown was started.
 */
package net.calvotra.delayedshutdown.commands;

import net.calvotra.delayedshutdown.DelayedShutdownManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class StopCancelCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        DelayedShutdownManager.getInstance().cancel();
        return true;
    }

}
