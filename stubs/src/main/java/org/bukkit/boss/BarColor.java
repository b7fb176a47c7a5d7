// Stand-in for the Minecraft server's API: boss bar colours.
package org.bukkit.boss;

public enum BarColor {
    RED
}
