// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private String displayName;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /**
     * Test-only format; Paper's text differs.
     */
    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + data;
    }
}
