// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Tasks due after a delay in ticks of 50 ms; they run while the console waits (waitFor). */
public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;

    public StandInScheduler(StandInServer server) {
        this.server = server;
    }

    @Override
    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task t = new Task(nextId++, plugin, task, System.nanoTime() + Math.max(0, delay) * 50_000_000L);
        tasks.add(t);
        return t;
    }

    /** Lets that many seconds pass, running each task when it is due. */
    void waitFor(double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        Task next;
        while ((next = nextDue(end)) != null) {
            sleepUntil(next.due);
            synchronized (this) {
                if (!tasks.remove(next)) {
                    continue;
                }
            }
            try {
                next.task.run();
            } catch (Throwable ex) {
                server.getLogger().log(Level.WARNING, "Task #" + next.id + " for "
                        + next.plugin.getDescription().getFullName() + " generated an exception", ex);
            }
        }
        sleepUntil(end);
    }

    private synchronized Task nextDue(long end) {
        return tasks.stream().filter(t -> t.due - end <= 0)
                .min(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(t -> t.id)).orElse(null);
    }

    private static void sleepUntil(long time) throws InterruptedException {
        long millis = (time - System.nanoTime()) / 1_000_000L;
        if (millis > 0) {
            Thread.sleep(millis);
        }
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Task t : List.copyOf(tasks)) {
            if (t.plugin == plugin) {
                t.cancel();
            }
        }
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable task;
        private final long due;
        private boolean cancelled;

        Task(int id, Plugin plugin, Runnable task, long due) {
            this.id = id;
            this.plugin = plugin;
            this.task = task;
            this.due = due;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return plugin;
        }

        @Override
        public boolean isCancelled() {
            synchronized (StandInScheduler.this) {
                return cancelled;
            }
        }

        @Override
        public void cancel() {
            synchronized (StandInScheduler.this) {
                tasks.remove(this);
                cancelled = true;
            }
        }
    }
}
