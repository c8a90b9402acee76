// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

/** A position in a world. */
public class Location {
    /**
     * Immutable here; Bukkit's Location has setters, yaw and pitch.
     */
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
