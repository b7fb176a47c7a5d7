// Stand-in for the Minecraft server's API: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
