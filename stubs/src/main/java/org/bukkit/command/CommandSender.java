// Stand-in for the Minecraft server's API: the console or a player that sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
