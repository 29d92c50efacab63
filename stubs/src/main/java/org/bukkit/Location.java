// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit;

public record Location(World world, double x, double y, double z, float yaw, float pitch) {
    @Override
    public String toString() {
        return world.name() + " " + x + " " + y + " " + z;
    }
}
