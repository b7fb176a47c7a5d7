// Stand-in for the Minecraft server's API: how a slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
