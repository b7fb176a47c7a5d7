// Stand-in for the Minecraft server's API: boss bar styles.
package org.bukkit.boss;

public enum BarStyle {
    SOLID
}
