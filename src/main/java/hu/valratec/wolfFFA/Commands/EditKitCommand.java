/*
 * Opens a three-row "Kit Editor" chest view for a player and, at the same moment, refills that
 * player's own inventory with the chosen kit. Each kit item goes into the slot that getItemSlot
 * reads from the plugin config under kits.<kit>.<player UUID>.<item key>, or into a fixed default
 * slot when no value is stored. The command only acts for a Player sender that holds
 * wolfffa.command.editkit and gives a kit name of "sword" or "uhc"; an unmatched name only gets a
 * red chat message. The view itself carries labelled glass panes and no kit items. TpToFfaCommand
 * reads the same config paths, so a stored slot decides where both commands put that item.
 */
package hu.valratec.wolfFFA.Commands;

import hu.valratec.wolfFFA.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts both as the command executor and as its tab completer, but the completer never offers
 * anything.
 */
public class EditKitCommand implements CommandExecutor, TabCompleter {
    /**
     * Plugin whose config supplies the saved slots and whose logger receives the slot warnings.
     */
    private final Main plugin;

    public EditKitCommand(Main plugin) {
        this.plugin = plugin;
    }

    // Slot the player saved for this kit item, or defaultSlot when none is configured
    private int getItemSlot(String key, String kit, Player player, int defaultSlot) {

        // Each player gets a separate layout per kit. For example, key "shield" in kit "uhc" gives
        // the path kits.uhc.<uuid>.shield.
        String path = "kits." + kit + "." + player.getUniqueId() + "." + key;

        // Without a stored value the default is returned, so a player who never saved a layout
        // still gets every item in a distinct slot.
        if (plugin.getConfig().contains(path)) {
            try {
                return plugin.getConfig().getInt(path);
            } catch (NumberFormatException e) {
                // A NumberFormatException is logged with the full path and then falls back to the
                // default slot instead of aborting the command.
                plugin.getLogger().warning("Invalid slot number in config for " + path);
                return defaultSlot;
            }
        }
        return defaultSlot;
    }

    /**
     * Every branch returns true, so Bukkit never shows the command's usage text. This holds for a
     * sender without permission, for the console and for a missing kit name alike.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!cmds.hasPermission("wolfffa.command.editkit")) {

        } else if (cmds instanceof Player) {
            Player player = (Player) cmds;
            // With no kit argument no view opens and the player's inventory is left as it was.
            if (args.length > 0) {
                // The 27 slots form three rows of nine. In every row, columns 0-2 hold save panes,
                // 6-8 hold undo panes and 3-5 are left for the kit label. For example, row 2
                // starts at slot 18, so save is 18-20, label 21-23 and undo 24-26.
                Inventory gui = Bukkit.createInventory(null, 27, "Kit Editor");

                ItemStack saveKit = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
                // getItemMeta hands back a copy, so a display name only shows once setItemMeta
                // writes the meta back onto the stack.
                ItemMeta saveMeta = saveKit.getItemMeta();
                ItemStack infoItem = new ItemStack(Material.WHITE_STAINED_GLASS_PANE);
                // The info pane's name depends on the kit, so it is only set and written back
                // inside the switch.
                ItemMeta infoMeta = infoItem.getItemMeta();
                ItemStack undoKit = new ItemStack(Material.RED_STAINED_GLASS_PANE);
                ItemMeta undoMeta = undoKit.getItemMeta();

                saveMeta.setDisplayName("§aSave Kit");
                saveKit.setItemMeta(saveMeta);
                undoMeta.setDisplayName("§cUndo Changes");
                undoKit.setItemMeta(undoMeta);

                gui.setItem(0, saveKit);
                gui.setItem(1, saveKit);
                gui.setItem(2, saveKit);
                gui.setItem(6, undoKit);
                gui.setItem(7, undoKit);
                gui.setItem(8, undoKit);
                gui.setItem(9, saveKit);
                gui.setItem(10, saveKit);
                gui.setItem(11, saveKit);
                gui.setItem(15, undoKit);
                gui.setItem(16, undoKit);
                gui.setItem(17, undoKit);
                gui.setItem(18, saveKit);
                gui.setItem(19, saveKit);
                gui.setItem(20, saveKit);
                gui.setItem(24, undoKit);
                gui.setItem(25, undoKit);
                gui.setItem(26, undoKit);

                // The kit items go into the player's own inventory, not into the chest view.
                PlayerInventory inventory = player.getInventory();

                // Kit names match case-sensitively, so "Sword" falls through to the default
                // branch.
                switch (args[0]) {
                    case "sword":
                        ItemStack swordsword = new ItemStack(Material.DIAMOND_SWORD);

                        swordsword.addEnchantment(Enchantment.UNBREAKING, 3);
                        
                        // Clearing comes before any setItem call, so the player holds only the kit
                        // while editing; clearing later would wipe the kit again.
                        inventory.clear();

                        // The sword defaults to slot 0, the first hotbar slot.
                        inventory.setItem(getItemSlot("sword", "sword", player, 0), swordsword);


                        infoMeta.setDisplayName("§fSword Kit");
                        infoItem.setItemMeta(infoMeta);

                        // The label fills the middle three columns of all three rows: 3-5, 12-14
                        // and 21-23.
                        gui.setItem(3, infoItem);
                        gui.setItem(4, infoItem);
                        gui.setItem(5, infoItem);
                        gui.setItem(12, infoItem);
                        gui.setItem(13, infoItem);
                        gui.setItem(14, infoItem);
                        gui.setItem(21, infoItem);
                        gui.setItem(22, infoItem);
                        gui.setItem(23, infoItem);

                        // The view opens only after the inventory is filled, so the kit is already
                        // in place when the player sees it.
                        player.openInventory(gui);

                        break;
                    case "uhc":
                        ItemStack uhchelmet = new ItemStack(Material.DIAMOND_HELMET);
                        ItemStack uhcchestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
                        ItemStack uhcleggings = new ItemStack(Material.DIAMOND_LEGGINGS);
                        ItemStack uhcboots = new ItemStack(Material.DIAMOND_BOOTS);
                        ItemStack uhcaxe = new ItemStack(Material.DIAMOND_AXE);
                        ItemStack uhcsword = new ItemStack(Material.DIAMOND_SWORD);
                        ItemStack uhclava = new ItemStack(Material.LAVA_BUCKET);
                        ItemStack uhclava2 = new ItemStack(Material.LAVA_BUCKET);
                        ItemStack uhccobweb = new ItemStack(Material.COBWEB, 8);
                        ItemStack uhccobblestone = new ItemStack(Material.COBBLESTONE, 64);
                        ItemStack uhcgoldenapple = new ItemStack(Material.GOLDEN_APPLE, 13);
                        ItemStack uhcwater = new ItemStack(Material.WATER_BUCKET);
                        ItemStack uhcwater2 = new ItemStack(Material.WATER_BUCKET);
                        ItemStack uhcwater3 = new ItemStack(Material.WATER_BUCKET);
                        ItemStack uhcwater4 = new ItemStack(Material.WATER_BUCKET);
                        ItemStack uhccrossbow = new ItemStack(Material.CROSSBOW);
                        ItemStack uhcbow = new ItemStack(Material.BOW);
                        ItemStack uhcarrow = new ItemStack(Material.ARROW, 16);
                        ItemStack uhcshield = new ItemStack(Material.SHIELD);
                        ItemStack uhcshield2 = new ItemStack(Material.SHIELD);
                        ItemStack uhcplanks = new ItemStack(Material.OAK_PLANKS, 64);
                        ItemStack uhcpickaxe = new ItemStack(Material.DIAMOND_PICKAXE);

                        inventory.clear();

                        uhchelmet.addEnchantment(Enchantment.PROTECTION, 2);
                        uhcchestplate.addEnchantment(Enchantment.PROTECTION, 3);
                        uhcleggings.addEnchantment(Enchantment.PROTECTION, 3);
                        uhcboots.addEnchantment(Enchantment.PROTECTION, 3);
                        uhcaxe.addEnchantment(Enchantment.SHARPNESS, 1);
                        uhcaxe.addEnchantment(Enchantment.EFFICIENCY, 3);
                        uhcsword.addEnchantment(Enchantment.SHARPNESS, 4);
                        uhccrossbow.addEnchantment(Enchantment.PIERCING, 1);
                        uhcbow.addEnchantment(Enchantment.POWER, 1);
                        uhcpickaxe.addEnchantment(Enchantment.UNBREAKING, 3);
                        uhcpickaxe.addEnchantment(Enchantment.EFFICIENCY, 3);

                        // Only the second lava bucket, the extra water buckets and the second
                        // shield get a tag. The first copies keep plain meta.
                        ItemMeta uhcmetalava2 = uhclava2.getItemMeta();
                        ItemMeta uhcmetawater2 = uhcwater2.getItemMeta();
                        ItemMeta uhcmetawater3 = uhcwater3.getItemMeta();
                        ItemMeta uhcmetawater4 = uhcwater4.getItemMeta();
                        ItemMeta uhcmetashield2 = uhcshield2.getItemMeta();

                        // Tag the duplicate items so they can be told apart from the first copies
                        uhcmetalava2.getPersistentDataContainer().set(new NamespacedKey("wolfffa", "lavab"), PersistentDataType.STRING, "lava2uuid");
                        // Each tag is written back right after it is set; without setItemMeta the
                        // copy holding the tag would be discarded.
                        uhclava2.setItemMeta(uhcmetalava2);

                        uhcmetawater2.getPersistentDataContainer().set(new NamespacedKey("wolfffa", "waterb"), PersistentDataType.STRING, "water2uuid");
                        uhcwater2.setItemMeta(uhcmetawater2);

                        uhcmetawater3.getPersistentDataContainer().set(new NamespacedKey("wolfffa", "waterc"), PersistentDataType.STRING, "water3uuid");
                        uhcwater3.setItemMeta(uhcmetawater3);

                        uhcmetawater4.getPersistentDataContainer().set(new NamespacedKey("wolfffa", "waterd"), PersistentDataType.STRING, "water4uuid");
                        uhcwater4.setItemMeta(uhcmetawater4);

                        uhcmetashield2.getPersistentDataContainer().set(new NamespacedKey("wolfffa", "shieldb"), PersistentDataType.STRING, "shield2uuid");
                        uhcshield2.setItemMeta(uhcmetashield2);

                        // Default slots are 0-8 for the hotbar, then 9, 13, 17 and 20-24 in the
                        // main inventory, and 40, which is the off-hand slot in Bukkit's
                        // player-inventory numbering. setItem overwrites a slot, so if two stored
                        // keys point at the same slot the later line's item wins.
                        inventory.setItem(getItemSlot("axe", "uhc", player, 0), uhcaxe);
                        inventory.setItem(getItemSlot("sword", "uhc", player, 1), uhcsword);
                        inventory.setItem(getItemSlot("lava", "uhc", player, 2), uhclava);
                        inventory.setItem(getItemSlot("cobweb", "uhc", player, 3), uhccobweb);
                        inventory.setItem(getItemSlot("cobblestone", "uhc", player, 4), uhccobblestone);
                        inventory.setItem(getItemSlot("goldenapple", "uhc", player, 5), uhcgoldenapple);
                        inventory.setItem(getItemSlot("water", "uhc", player, 6), uhcwater);
                        inventory.setItem(getItemSlot("crossbow", "uhc", player, 7), uhccrossbow);
                        inventory.setItem(getItemSlot("bow", "uhc", player, 8), uhcbow);
                        // The first shield defaults to slot 40, the off-hand, while shield2 below
                        // defaults to main-inventory slot 13.
                        inventory.setItem(getItemSlot("shield", "uhc", player, 40), uhcshield);
                        inventory.setItem(getItemSlot("arrow", "uhc", player, 9), uhcarrow);
                        inventory.setItem(getItemSlot("shield2", "uhc", player, 13), uhcshield2);
                        inventory.setItem(getItemSlot("planks", "uhc", player, 17), uhcplanks);
                        inventory.setItem(getItemSlot("pickaxe", "uhc", player, 20), uhcpickaxe);
                        // The tagged copies fill slots 21-24 by default, in the same row as the
                        // pickaxe at 20.
                        inventory.setItem(getItemSlot("lava2", "uhc", player, 21), uhclava2);
                        inventory.setItem(getItemSlot("water2", "uhc", player, 22), uhcwater2);
                        inventory.setItem(getItemSlot("water3", "uhc", player, 23), uhcwater3);
                        inventory.setItem(getItemSlot("water4", "uhc", player, 24), uhcwater4);

                        // Same label layout as the sword case; only the name differs.
                        infoMeta.setDisplayName("§fUHC Kit");
                        infoItem.setItemMeta(infoMeta);

                        gui.setItem(3, infoItem);
                        gui.setItem(4, infoItem);
                        gui.setItem(5, infoItem);
                        gui.setItem(12, infoItem);
                        gui.setItem(13, infoItem);
                        gui.setItem(14, infoItem);
                        gui.setItem(21, infoItem);
                        gui.setItem(22, infoItem);
                        gui.setItem(23, infoItem);

                        player.openInventory(gui);
                        break;
                    // An unknown kit name returns before any clear, so the player's inventory
                    // stays untouched and no view opens.
                    default:
                        player.sendMessage("§cNincs ilyen FFA típus!");
                        break;
                }
            }
        }
        return true;
    }

    /**
     * The empty list gives no suggestions for any argument position.
     */
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return List.of();
    }
}
