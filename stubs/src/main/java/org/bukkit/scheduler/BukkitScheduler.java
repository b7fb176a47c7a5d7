// Stand-in for the Minecraft server's API: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastTaskId;
    private long currentTick;

    /**
     * @return the task id; the task first runs on the tick after delay ticks have passed, then every period ticks
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastTaskId, new Task(task, currentTick + delay, period));
        return lastTaskId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /**
     * One server tick: runs each task that is due and not cancelled meanwhile.
     */
    public void tick() {
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (tasks.get(entry.getKey()) != task || task.nextRun > currentTick) continue;
            task.nextRun += task.period;
            task.runnable.run();
        }
        currentTick++;
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
