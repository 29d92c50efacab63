// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

public class Player implements HumanEntity, CommandSender {
    private final String name;
    private final boolean playedBefore;
    private final PrintStream out;
    private final PluginManager events;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private InventoryView view;
    private boolean op;

    public Player(String name, boolean playedBefore, Location location, PrintStream out, PluginManager events) {
        this.name = name;
        this.playedBefore = playedBefore;
        this.location = location;
        this.out = out;
        this.events = events;
    }

    // As an offline-mode server derives it from the name
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        // Null when nothing is open here; Paper then gives the player's own inventory view.
        return view;
    }

    public void openInventory(Inventory top) {
        // Unlike Paper, an open view is replaced without InventoryCloseEvent, and no
        // InventoryOpenEvent fires.
        view = new InventoryView(this, top);
    }

    public void closeInventory() {
        if (view != null) {
            events.callEvent(new InventoryCloseEvent(view));
            view = null;
        }
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        // Unlike Paper, teleport returns nothing and fires no PlayerTeleportEvent.
        this.location = location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    // The plug-in declares no permissions, and an undeclared one is granted to ops
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
