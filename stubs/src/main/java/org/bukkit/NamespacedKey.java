// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
