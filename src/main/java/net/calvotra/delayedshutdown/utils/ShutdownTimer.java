/*
 * Drives the countdown with a repeating synchronous task that fires every 20 ticks, passing
 * progress to the notifier and asking the manager to shut the server down when time runs out.
 * start ignores repeated calls while running; stop cancels the task, clears the bar and resets the
 * remaining time, so the same timer can be started again.
 */
package net.calvotra.delayedshutdown.utils;

import net.calvotra.delayedshutdown.DelayedShutdownManager;
import net.calvotra.delayedshutdown.DelayedShutdownPlugin;

import org.bukkit.Bukkit;

public class ShutdownTimer {

    private boolean isStarted = false;
    private int taskId;
    private final ShutdownNotifier notifier;
    private int leftTicks;
    private final int totalTicks;

    public ShutdownTimer(int minutes) {
        // For example, 5 minutes gives 5 * 60 * 20 = 6000 ticks.
        totalTicks = (minutes * 60) * 20;
        leftTicks = totalTicks;
        notifier = new ShutdownNotifier(minutes);
    }

    public ShutdownNotifier getNotifier() {
        return notifier;
    }

    public void start(){
        if(isStarted) return;
        notifier.start();

        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DelayedShutdownPlugin.instance, () -> {

            // The check comes before the decrement, so the final run sees zero and triggers the
            // shutdown one second after the last notification.
            if(leftTicks <= 0){
                stop();
                DelayedShutdownManager.getInstance().shutdownServer();
                return;
            }

            notifier.tickNotification(totalTicks, leftTicks);

            //Decrement left ticks
            leftTicks -= 20;
        }, 0, 20);
        
        isStarted = true;
    }

    public void stop(){
        isStarted = false;
        Bukkit.getScheduler().cancelTask(taskId);
        notifier.stop();
        leftTicks = totalTicks;
    }

}
