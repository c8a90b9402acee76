// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Tasks due after a delay in ticks of 50 ms; they run, in the order they fall due, while the console waits. */
public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    /** Waiting tasks in the order they were handed in. */
    private final List<Task> tasks = new ArrayList<>();

    private record Task(Plugin plugin, Runnable work, long due) implements BukkitTask {
    }

    public StandInScheduler(StandInServer server) {
        this.server = server;
    }

    @Override
    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task waiting = new Task(plugin, task, System.nanoTime() + Math.max(0, delay) * 50_000_000L);
        tasks.add(waiting);
        return waiting;
    }

    /** Lets that many seconds pass, running each task when it falls due. */
    void waitFor(double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        Task next;
        while ((next = takeDueBy(end)) != null) {
            sleepUntil(next.due);
            try {
                next.work.run();
            } catch (Throwable ex) {
                server.getLogger().log(Level.WARNING, "A task of " + next.plugin.getName() + " failed", ex);
            }
        }
        sleepUntil(end);
    }

    /** Takes out the first task due by then (the earliest handed in among equals), or null. */
    private synchronized Task takeDueBy(long end) {
        Task first = tasks.stream().filter(t -> t.due - end <= 0).min(Comparator.comparingLong(t -> t.due)).orElse(null);
        tasks.remove(first);
        return first;
    }

    private static void sleepUntil(long time) throws InterruptedException {
        long millis = (time - System.nanoTime()) / 1_000_000L;
        if (millis > 0) {
            Thread.sleep(millis);
        }
    }

    synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }
}
