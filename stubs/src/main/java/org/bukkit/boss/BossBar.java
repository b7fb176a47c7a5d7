// Stand-in for the Minecraft server's API: a boss bar that shows its title and progress to the players added to it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
    }

    public void setTitle(String title) {
        if (title.equals(this.title)) return;
        this.title = title;
        players.forEach(this::show);
    }

    /**
     * Takes any value, unlike Bukkit, which throws for progress outside 0 to 1.
     */
    public void setProgress(double progress) {
        if (progress == this.progress) return;
        this.progress = progress;
        players.forEach(this::show);
    }

    public void addPlayer(Player player) {
        if (players.contains(player)) return;
        players.add(player);
        show(player);
    }

    public void removeAll() {
        players.forEach(player -> player.receive("boss bar hidden"));
        players.clear();
    }

    private void show(Player player) {
        player.receive(String.format(Locale.ROOT, "boss bar: %s (%.1f%%)", title, progress * 100));
    }
}
