// Stand-in for the Minecraft server's API: a human in the world; what reaches it is printed under its name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.inventory.Inventory;

public class HumanEntity {
    protected final Server server;
    private final String name;
    private final List<String> received = new ArrayList<>();

    public HumanEntity(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void openInventory(Inventory inventory) {
        receive("opened inventory: " + inventory.getTitle());
    }

    /**
     * Keeps what this human was shown, colour codes included, and prints it on the console without them.
     */
    public void receive(String text) {
        received.add(text);
        server.print("[" + name + "] " + ChatColor.stripColor(text));
    }

    public List<String> getReceived() {
        return received;
    }
}
