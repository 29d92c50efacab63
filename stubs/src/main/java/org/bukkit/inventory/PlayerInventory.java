// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.inventory;

// Slots 0-35 storage (0-8 the hot bar), 36-39 boots, leggings, chestplate, helmet, 40 the off hand
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41, null);
    }

    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, armor[i]);
        }
    }
}
