/*
 * Keeps a per-player slot layout for two kits in the plugin config, stored under kits.sword.<uuid>
 * and kits.uhc.<uuid> as maps from item key to player-inventory slot index. A player's first join
 * seeds both maps with default slots. In a view titled "Kit Editor", clicks in the top inventory
 * either record where each kit item currently sits in the player's own inventory and save the
 * config, or close the view without saving. The item in top slot 13 decides which kit is written.
 * Closing that view always empties the player's inventory, so saving must read the inventory
 * before the close runs.
 */
package hu.valratec.wolfFFA.Listeners;

import hu.valratec.wolfFFA.Main;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class KitListener implements Listener {
    /**
     * Used only to read, write, save and reload the shared plugin config.
     */
    private final Main plugin;

    public KitListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // hasPlayedBefore is false only on the first join, so layouts a player has already saved
        // are not replaced by the defaults on later joins.
        if (!player.hasPlayedBefore()) {
            Map<String, Object> swordkit = new HashMap<>();
            swordkit.put("sword", 0);

            // Setting a map at this path makes a config section, so the value ends up at
            // kits.sword.<uuid>.sword = 0.
            plugin.getConfig().set("kits.sword." + player.getUniqueId(), swordkit);
            plugin.saveConfig();
            // Each save is followed by a reload, so the in-memory config matches what was just
            // written to disk.
            plugin.reloadConfig();

            Map<String, Object> uhcKit = new HashMap<>();
            uhcKit.put("axe", 0);
            uhcKit.put("sword", 1);
            uhcKit.put("lava", 2);
            uhcKit.put("cobweb", 3);
            uhcKit.put("cobblestone", 4);
            uhcKit.put("goldenapple", 5);
            uhcKit.put("water", 6);
            uhcKit.put("crossbow", 7);
            uhcKit.put("bow", 8);
            uhcKit.put("arrow", 9);
            // Indices follow the player inventory content array: 0-8 are the hotbar, 9-35 the main
            // inventory and 40 the off-hand slot.
            uhcKit.put("shield2", 13);
            uhcKit.put("planks", 17);
            uhcKit.put("pickaxe", 20);
            uhcKit.put("lava2", 21);
            uhcKit.put("water2", 22);
            uhcKit.put("water3", 23);
            uhcKit.put("water4", 24);
            uhcKit.put("shield", 40);

            plugin.getConfig().set("kits.uhc." + player.getUniqueId(), uhcKit);
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        Inventory gui = event.getInventory();
        // Taken before the click is handled, so the array index i is the slot number that gets
        // stored below.
        ItemStack[] inv = player.getInventory().getContents();
        // Clicks in the player's own inventory are not cancelled, so the player can move kit items
        // freely and then confirm in the top inventory.
        if (event.getClickedInventory() == event.getView().getTopInventory()) {
            if (event.getView().title().equals(Component.text("Kit Editor"))) {
                // Cancelling every top-inventory click stops editor items from being taken out.
                event.setCancelled(true);
                // left 3x3 block: save the current layout
                if((0 <= event.getSlot() && event.getSlot() <= 2)
                        || (9 <= event.getSlot() && event.getSlot() <= 11)
                        || (18 <= event.getSlot() && event.getSlot() <= 20)
                ) {
                    // Top slot 13 is the centre of a 3x9 view. An item there named "Sword Kit"
                    // selects the sword layout and "UHC Kit" selects the UHC layout.
                    if(gui.getItem(13).getItemMeta().getDisplayName().equals("§fSword Kit")) {
                        // Each matching stack overwrites the key, so if two diamond swords are
                        // present the higher index wins; for example, swords in slots 2 and 30
                        // store 30.
                        for (int i = 0; i < inv.length; i++) {
                            ItemStack item = inv[i];
                            if (item == null) continue;
                            if(item.getType() == Material.DIAMOND_SWORD) plugin.getConfig().set("kits.sword." + player.getUniqueId() + ".sword", i);
                        }
                    }
                    else if(gui.getItem(13).getItemMeta().getDisplayName().equals("§fUHC Kit")) {
                        // Item types with no branch below are skipped, and kit keys whose item is
                        // absent keep their previously saved slot.
                        for (int i = 0; i < inv.length; i++) {
                            ItemStack item = inv[i];
                            if (item == null) continue;
                            if(item.getType() == Material.DIAMOND_AXE) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".axe", i);
                            else if(item.getType() == Material.DIAMOND_SWORD) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".sword", i);
                            else if(item.getType() == Material.LAVA_BUCKET)
                                if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey("wolfffa", "lavab"), PersistentDataType.STRING))
                                    plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".lava2", i);
                                else plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".lava", i);
                            else if(item.getType() == Material.COBWEB) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".cobweb", i);
                            else if(item.getType() == Material.COBBLESTONE) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".cobblestone", i);
                            else if(item.getType() == Material.GOLDEN_APPLE) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".goldenapple", i);
                            else if(item.getType() == Material.WATER_BUCKET) {
                                // Water buckets are told apart by marker keys in the wolfffa
                                // namespace; a bucket with no marker is stored as plain "water".
                                if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey("wolfffa", "waterb"), PersistentDataType.STRING))
                                    plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".water2", i);
                                else if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey("wolfffa", "waterc"), PersistentDataType.STRING))
                                    plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".water3", i);
                                else if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey("wolfffa", "waterd"), PersistentDataType.STRING))
                                    plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".water4", i);
                                else plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".water", i);
                            }
                            else if(item.getType() == Material.CROSSBOW) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".crossbow", i);
                            else if(item.getType() == Material.BOW) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".bow", i);
                            else if(item.getType() == Material.ARROW) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".arrow", i);
                            else if(item.getType() == Material.OAK_PLANKS) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".planks", i);
                            else if(item.getType() == Material.DIAMOND_PICKAXE) plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".pickaxe", i);
                            else if(item.getType() == Material.SHIELD) {
                                // The same marker check applies here: a shield tagged shieldb is
                                // saved as shield2, and any other shield is saved as shield.
                                if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey("wolfffa", "shieldb"), PersistentDataType.STRING))
                                    plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".shield2", i);
                                else plugin.getConfig().set("kits.uhc." + player.getUniqueId() + ".shield", i);
                            }
                        }
                    }
                    // Saved once after the loop, so all slot updates from this click reach the
                    // file together.
                    plugin.saveConfig();
                    plugin.reloadConfig();
                    player.sendMessage("§aSikeresen elmentetted a kitedet!");
                    // Closing fires onInventoryClose, which clears the inventory only after the
                    // layout has been saved.
                    player.closeInventory();
                }
                // right 3x3 block: close without saving
                else if((6 <= event.getSlot() && event.getSlot() <= 8)
                        || (15 <= event.getSlot() && event.getSlot() <= 17)
                        || (24 <= event.getSlot() && event.getSlot() <= 26)
                ) {
                    // This closes the view without saving anything, but the close handler still
                    // clears the inventory.
                    player.closeInventory();
                    player.sendMessage("§cA kited nem került mentésre.");
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Only players are handled; other human entities are ignored.
        if (!(event.getPlayer() instanceof Player)) return;
        Player player = (Player) event.getPlayer();
        if (event.getInventory() == event.getView().getTopInventory()) {
            if (event.getView().title().equals(Component.text("Kit Editor"))) {
                // Empties the whole player inventory, including armour and off-hand, whether or
                // not the layout was saved.
                player.getInventory().clear();
            }
        }
    }

}
