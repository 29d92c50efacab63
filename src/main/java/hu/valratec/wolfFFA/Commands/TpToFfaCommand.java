/*
 * Equips an online player with a fresh FFA kit and teleports them into the world named "world".
 * The sender must hold wolfffa.admin.tptoffa, and the arguments are the kit name and the target's
 * name. Each kit branch clears the target's inventory, fits enchanted diamond armour and places
 * the kit items in slots from the same kits.<kit>.<uuid>.<key> config paths that EditKitCommand
 * uses, before teleporting. Tab completion lists the two kit names for the first argument and
 * online player names for the second.
 */
package hu.valratec.wolfFFA.Commands;

import hu.valratec.wolfFFA.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TpToFfaCommand implements CommandExecutor, TabCompleter {
    /**
     * Plugin whose config holds the per-player slot layout and whose logger gets slot warnings.
     */
    private final Main plugin;

    public TpToFfaCommand(Main plugin) {
        this.plugin = plugin;
    }

    // Slot the player saved for this kit item, or defaultSlot when none is configured
    private int getItemSlot(String key, String kit, Player player, int defaultSlot) {

        // The path is built from the target's UUID, not the sender's, so the target's own saved
        // layout applies. For example, key "axe" in kit "uhc" gives kits.uhc.<uuid>.axe.
        String path = "kits." + kit + "." + player.getUniqueId() + "." + key;

        // A target who never saved a layout gets every item in its default slot.
        if (plugin.getConfig().contains(path)) {
            try {
                return plugin.getConfig().getInt(path);
            } catch (NumberFormatException e) {
                // A NumberFormatException is logged and replaced by the default, so one bad entry
                // does not stop the kit.
                plugin.getLogger().warning("Invalid slot number in config for " + path);
                return defaultSlot;
            }
        }
        return defaultSlot;
    }

    /**
     * Returns true on every path, so Bukkit never prints the usage text, even without permission
     * or arguments.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!cmds.hasPermission("wolfffa.admin.tptoffa")) {

        } else if (args.length > 0) {
            // The kit name matches case-sensitively; anything other than "sword" or "uhc" only
            // sends the red message to the sender.
            switch (args[0]) {
                case "sword":
                    // Without a second argument naming the target, the case does nothing.
                    if (args.length > 1) {
                        // Bukkit.getPlayer gives null when no online player matches, and
                        // instanceof is false for null, so an unknown name ends the case without a
                        // message.
                        Player target = Bukkit.getPlayer(args[1]);

                        if (target instanceof Player) {
                            Player player = (Player) target;
                            // The inventory is cleared first so nothing from before stays beside
                            // the new kit; clearing also removes worn armour.
                            player.getInventory().clear();

                            ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
                            ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
                            ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
                            ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
                            ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);

                            helmet.addEnchantment(Enchantment.PROTECTION, 3);
                            chestplate.addEnchantment(Enchantment.PROTECTION, 3);
                            leggings.addEnchantment(Enchantment.PROTECTION, 3);
                            boots.addEnchantment(Enchantment.PROTECTION, 3);
                            sword.addEnchantment(Enchantment.UNBREAKING, 3);

                            // Bukkit orders armour contents from feet to head, so boots come first
                            // and the helmet last.
                            player.getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            // This uses the same "sword"/"sword" key as the editor, so a slot
                            // stored from the editor decides where the sword lands.
                            player.getInventory().setItem(getItemSlot("sword", "sword", player, 0), sword);

                            // If no world with this name is loaded, getWorld returns null.
                            World world = Bukkit.getWorld("world");

                            double x = 0.5;
                            double y = 1;
                            double z = 1000.5;
                            float yaw = 0;
                            float pitch = 0;

                            Location loc = new Location(world, x, y, z, yaw, pitch);

                            // The teleport runs after the inventory is filled, so the player
                            // arrives already equipped.
                            player.teleport(loc);
                        }

                    }
                    break;
                case "uhc":
                    if (args.length > 1) {
                        Player target = Bukkit.getPlayer(args[1]);

                        if (target instanceof Player) {
                            Player player = (Player) target;
                            // As in the sword case, this clear wipes the old inventory and armour
                            // before anything is placed.
                            player.getInventory().clear();

                            ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
                            ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
                            ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
                            ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
                            ItemStack axe = new ItemStack(Material.DIAMOND_AXE);
                            ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
                            ItemStack lava = new ItemStack(Material.LAVA_BUCKET);
                            ItemStack cobweb = new ItemStack(Material.COBWEB, 8);
                            ItemStack cobblestone = new ItemStack(Material.COBBLESTONE, 64);
                            ItemStack goldenapple = new ItemStack(Material.GOLDEN_APPLE, 13);
                            ItemStack water = new ItemStack(Material.WATER_BUCKET);
                            ItemStack crossbow = new ItemStack(Material.CROSSBOW);
                            ItemStack bow = new ItemStack(Material.BOW);
                            ItemStack arrow = new ItemStack(Material.ARROW, 16);
                            ItemStack shield = new ItemStack(Material.SHIELD);
                            ItemStack planks = new ItemStack(Material.OAK_PLANKS, 64);
                            ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);

                            helmet.addEnchantment(Enchantment.PROTECTION, 2);
                            chestplate.addEnchantment(Enchantment.PROTECTION, 3);
                            leggings.addEnchantment(Enchantment.PROTECTION, 3);
                            boots.addEnchantment(Enchantment.PROTECTION, 3);
                            axe.addEnchantment(Enchantment.SHARPNESS, 1);
                            axe.addEnchantment(Enchantment.EFFICIENCY, 3);
                            sword.addEnchantment(Enchantment.SHARPNESS, 4);
                            crossbow.addEnchantment(Enchantment.PIERCING, 1);
                            bow.addEnchantment(Enchantment.POWER, 1);
                            pickaxe.addEnchantment(Enchantment.UNBREAKING, 3);
                            pickaxe.addEnchantment(Enchantment.EFFICIENCY, 3);

                            player.getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            // The slot keys and defaults match EditKitCommand's uhc case, so a
                            // layout stored there lines up here.
                            player.getInventory().setItem(getItemSlot("axe", "uhc", player, 0), axe);
                            player.getInventory().setItem(getItemSlot("sword", "uhc", player, 1), sword);
                            player.getInventory().setItem(getItemSlot("lava", "uhc", player, 2), lava);
                            player.getInventory().setItem(getItemSlot("cobweb", "uhc", player, 3), cobweb);
                            player.getInventory().setItem(getItemSlot("cobblestone", "uhc", player, 4), cobblestone);
                            player.getInventory().setItem(getItemSlot("goldenapple", "uhc", player, 5), goldenapple);
                            player.getInventory().setItem(getItemSlot("water", "uhc", player, 6), water);
                            player.getInventory().setItem(getItemSlot("crossbow", "uhc", player, 7), crossbow);
                            player.getInventory().setItem(getItemSlot("bow", "uhc", player, 8), bow);
                            player.getInventory().setItem(getItemSlot("arrow", "uhc", player, 9), arrow);
                            player.getInventory().setItem(getItemSlot("shield2", "uhc", player, 13), shield);
                            player.getInventory().setItem(getItemSlot("planks", "uhc", player, 17), planks);
                            player.getInventory().setItem(getItemSlot("pickaxe", "uhc", player, 20), pickaxe);
                            player.getInventory().setItem(getItemSlot("lava2", "uhc", player, 21), lava);
                            player.getInventory().setItem(getItemSlot("water2", "uhc", player, 22), water);
                            player.getInventory().setItem(getItemSlot("water3", "uhc", player, 23), water);
                            player.getInventory().setItem(getItemSlot("water4", "uhc", player, 24), water);
                            // The shield is written last, so if another key's stored slot equals
                            // the shield's slot, the shield replaces that item.
                            player.getInventory().setItem(getItemSlot("shield", "uhc", player, 40), shield);

                            World world = Bukkit.getWorld("world");

                            double x = 0.5;
                            double y = 1;
                            // Same x, y and facing as the sword case, with z negated.
                            double z = -1000.5;
                            float yaw = 0;
                            float pitch = 0;

                            Location loc = new Location(world, x, y, z, yaw, pitch);

                            player.teleport(loc);
                        }

                    }
                    break;
                default:
                    // The message goes to the command sender, not to any target player.
                    cmds.sendMessage("§cNincs ilyen FFA típus.");
                    break;
            }

        }

        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // args.length counts the argument being typed, so a length of 1 means the kit name is
        // being entered.
        if (args.length == 1) {
            return List.of("sword", "uhc");
        } else if (args.length == 2) {
            // Every online name is returned, without filtering by the text already typed.
            List<String> playerNames = new ArrayList<>();
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                playerNames.add(onlinePlayer.getName());
            }
            return playerNames;
        }
        // Any argument after the player name gets no suggestions.
        return List.of();
    }
}
