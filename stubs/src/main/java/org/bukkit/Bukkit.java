// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    static Server server;

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Unlike Paper, the holder is dropped; this Inventory has no getHolder().
        return new Inventory(size, title);
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static World getWorld(String name) {
        return server.world.name().equals(name) ? server.world : null;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
