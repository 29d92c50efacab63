// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {
    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    // A click here takes nothing out of the inventory, so there is nothing to cancel
    public void setCancelled(boolean cancelled) {
    }
}
