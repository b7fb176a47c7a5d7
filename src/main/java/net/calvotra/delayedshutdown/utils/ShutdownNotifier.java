/*
 * Presents the shutdown countdown to players through a red boss bar, a bold chat broadcast and
 * on-screen titles. It is built with the total minutes, start announces them, and the timer then
 * calls tickNotification once per second with total and remaining ticks to update the bar's fill
 * and text. stop removes every player from the bar.
 */
package net.calvotra.delayedshutdown.utils;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class ShutdownNotifier {

    private final BossBar bossBar;
    private final int minutes;

    public ShutdownNotifier(int minutes) {
        this.minutes = minutes;
        bossBar = Bukkit.createBossBar(MessagesUtil.__("server-will-restart-in") + ' ' + TimeUnitFormatter.formatMinutes(minutes), BarColor.RED, BarStyle.SOLID);
        bossBar.setProgress(1.0);
    }

    @SuppressWarnings("deprecation")
    public void start(){
        Bukkit.getServer().spigot().broadcast(new ComponentBuilder(MessagesUtil.__("server-will-restart-in") + ' ' + TimeUnitFormatter.formatMinutes(minutes)).bold(true).color(ChatColor.RED).create());
        sendTitle(TimeUnitFormatter.formatMinutes(minutes), true);
    }

    public void stop(){
        bossBar.removeAll();
    }

    public void tickNotification(int totalTicks, int leftTicks){
        // Fill equals leftTicks / totalTicks; with 6000 total and 1500 left it is 1.0 - 4500/6000
        // = 0.25. totalTicks must be positive.
        bossBar.setProgress(1.0 - (double) (totalTicks -  leftTicks) / totalTicks);

        // Ticks run at 20 per second, so 1500 ticks give 75 seconds.
        int seconds = leftTicks / 20;
        // During the last minute (1200 ticks) count down in seconds and show a title
        if(leftTicks > 0 && leftTicks < 1200){
            bossBar.setTitle(MessagesUtil.__("server-will-restart-in") + ' ' + TimeUnitFormatter.formatSeconds(seconds));
            sendTitle(TimeUnitFormatter.formatSeconds(seconds));
        }else {
            int minutes = seconds / 60;
            // Rounds up so a partial minute still counts: 2400 ticks left is 120 seconds, 2
            // minutes, shown as 3. Only the first tick, with nothing elapsed, shows the exact
            // total.
            if(leftTicks != totalTicks){
                minutes++;
            }

            bossBar.setTitle(MessagesUtil.__("server-will-restart-in") + ' ' + TimeUnitFormatter.formatMinutes(minutes));
        }
    }

    public BossBar getBossBar() {
        return bossBar;
    }

    private void sendTitle(String time){
        sendTitle(time, false);
    }

    private void sendTitle(String time, boolean start){
        // The opening title fades in over 10 ticks and stays 70; the per-second countdown titles
        // appear at once and stay 20 ticks, so each lasts until about the next one arrives.
        int fadeIn = start ? 10 : 0;
        int stay = start ? 70 : 20;
        int fadeOut = start ? 20 : 10;

        for (Player player : Bukkit.getOnlinePlayers()) {
            // The bar is created with no players, so this is what makes it visible; it also picks
            // up anyone who came online since the last title.
            bossBar.addPlayer(player);

            player.sendTitle( ChatColor.translateAlternateColorCodes('&',MessagesUtil.__("server-restart-title")),
                    ChatColor.translateAlternateColorCodes('&',MessagesUtil.__("server-restart-subtitle") + ' ' + time), fadeIn, stay, fadeOut);
        }
    }

}
