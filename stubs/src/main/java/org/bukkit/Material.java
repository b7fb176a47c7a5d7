// Stand-in for the Minecraft server's API: item types.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS
}
