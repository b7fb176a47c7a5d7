// Stand-in for the Minecraft server's API: a connected player.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
    private final boolean op;

    public Player(Server server, String name, boolean op) {
        super(server, name);
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        receive("message: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("title: " + title + " / " + subtitle);
    }

    public void kickPlayer(String message) {
        receive("kicked: " + message);
        server.removePlayer(this);
    }
}
