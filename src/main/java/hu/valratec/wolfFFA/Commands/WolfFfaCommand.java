/*
 * Handles a staff command that gives a named online player one of two fixed FFA kits, "sword" or
 * "uhc", and teleports them to that kit's spawn point in the world named "world". onCommand builds
 * the items, then asks checkItem and getItemSlot for a slot the player has saved under
 * "kits.<kit>.<player UUID>.<item key>" in the plugin config, and falls back to a hard-coded slot
 * if none is saved. onTabComplete offers the kit names for the first argument and online player
 * names for the second.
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

/**
 * Registered as both executor and tab completer, so the kit names in onCommand's switch and in
 * onTabComplete's first-argument list must be kept in step.
 */
public class WolfFfaCommand implements CommandExecutor, TabCompleter {
    /**
     * Used only to reach the plugin's shared config and logger.
     */
    private final Main plugin;

    public WolfFfaCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads the slot stored at "kits.<kittype>.<uuid>.<key>" and returns -1 when that path is
     * absent. Every caller here checks checkItem on the same key first, so the -1 return is not
     * reached from onCommand.
     */
    private int getItemSlot(String key, String kittype, Player player) {
        String path = "kits." + kittype + "." + player.getUniqueId() + "." + key;
        if (plugin.getConfig().contains(path)) {
            try {
                return plugin.getConfig().getInt(path);
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Invalid slot number in config for " + path);
            }
        }
        return -1;
    }

    /**
     * Reports whether the player has a saved slot for this item key in this kit. The player's
     * section is tested before the full key path, so a player with no saved layout at all gets
     * false.
     */
    private boolean checkItem(String key, String kittype, Player player) {
        String path = "kits." + kittype + "." + player.getUniqueId();
        if (plugin.getConfig().contains(path)) {
            return plugin.getConfig().contains(path + "." + key);
        }
        return false;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (cmds.hasPermission("wolfffa.admin.tptoffa") && args.length > 0) {
            switch (args[0]) {
                case "sword":
                    if (args.length > 1) {
                        // Bukkit.getPlayer returns null when no online player matches, and
                        // instanceof is false for null, so a missing or offline target makes the
                        // command a no-op.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target instanceof Player) {
                            // The inventory is cleared first, so the kit replaces everything the
                            // player carried instead of adding to it.
                            target.getInventory().clear();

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

                            // Bukkit's armor array runs from feet to head, which is why boots come
                            // first and the helmet last.
                            target.getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            // Uses the player's saved slot if they have one, otherwise hotbar slot
                            // 0. For example, a config value of 3 at "kits.sword.<uuid>.sword"
                            // puts the sword in slot 3.
                            target.getInventory().setItem(checkItem("sword", "sword", target) ? getItemSlot("sword", "sword", target) : 0, sword);

                            // The spawn is at x 0.5, z 1000.5; the .5 offsets put the player in
                            // the centre of the block rather than on its corner.
                            double x = 0.5;
                            double y = 1;
                            double z = 1000.5;
                            float yaw = 0;
                            float pitch = 0;
                            World world = Bukkit.getWorld("world");
                            Location loc = new Location(world,x,y,z,yaw,pitch);
                            target.teleport(loc);

                        }
                    }
                    break;
                case "uhc":
                    // Same flow as the sword kit, but with a larger item set and a different
                    // spawn.
                    if (args.length > 1) {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target instanceof Player) {
                            target.getInventory().clear();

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

                            target.getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            // Items are placed one after another, so if two items end up in the
                            // same slot, the later call wins. For example, if "axe" is saved as
                            // slot 4 but "cobblestone" is not saved, the axe is written to 4 and
                            // then the cobblestone default of 4 overwrites it.
                            target.getInventory().setItem(checkItem("axe", "uhc", target) ? getItemSlot("axe", "uhc", target) : 0, axe);
                            target.getInventory().setItem(checkItem("sword", "uhc", target) ? getItemSlot("sword", "uhc", target) : 1, sword);
                            target.getInventory().setItem(checkItem("lava", "uhc", target) ? getItemSlot("lava", "uhc", target) : 2, lava);
                            target.getInventory().setItem(checkItem("cobweb", "uhc", target) ? getItemSlot("cobweb", "uhc", target) : 3, cobweb);
                            target.getInventory().setItem(checkItem("cobblestone", "uhc", target) ? getItemSlot("cobblestone", "uhc", target) : 4, cobblestone);
                            target.getInventory().setItem(checkItem("goldenapple", "uhc", target) ? getItemSlot("goldenapple", "uhc", target) : 5, goldenapple);
                            target.getInventory().setItem(checkItem("water", "uhc", target) ? getItemSlot("water", "uhc", target) : 6, water);
                            target.getInventory().setItem(checkItem("crossbow", "uhc", target) ? getItemSlot("crossbow", "uhc", target) : 7, crossbow);
                            target.getInventory().setItem(checkItem("bow", "uhc", target) ? getItemSlot("bow", "uhc", target) : 8, bow);
                            // The defaults fill hotbar slots 0 to 8 with one item each, and slot 9
                            // is the first slot of the main inventory.
                            target.getInventory().setItem(checkItem("arrow", "uhc", target) ? getItemSlot("arrow", "uhc", target) : 9, arrow);

                            target.getInventory().setItem(checkItem("shield2", "uhc", target) ? getItemSlot("shield2", "uhc", target) : 13, shield);

                            target.getInventory().setItem(checkItem("planks", "uhc", target) ? getItemSlot("planks", "uhc", target) : 17, planks);

                            target.getInventory().setItem(checkItem("pickaxe", "uhc", target) ? getItemSlot("pickaxe", "uhc", target) : 20, pickaxe);
                            // The same lava, water and shield stacks are passed again under
                            // separate keys ("lava2", "water2" to "water4", "shield2"), so the
                            // player can save each copy to its own slot.
                            target.getInventory().setItem(checkItem("lava2", "uhc", target) ? getItemSlot("lava2", "uhc", target) : 21, lava);
                            target.getInventory().setItem(checkItem("water2", "uhc", target) ? getItemSlot("water2", "uhc", target) : 22, water);
                            target.getInventory().setItem(checkItem("water3", "uhc", target) ? getItemSlot("water3", "uhc", target) : 23, water);
                            target.getInventory().setItem(checkItem("water4", "uhc", target) ? getItemSlot("water4", "uhc", target) : 24, water);

                            // Slot 40 of a player inventory is the off-hand, so by default the
                            // shield is held in the off hand.
                            target.getInventory().setItem(checkItem("shield", "uhc", target) ? getItemSlot("shield", "uhc", target) : 40, shield);

                            double x = 0.5;
                            double y = 1;
                            // This kit's spawn mirrors the sword kit's across z = 0, at z -1000.5.
                            double z = -1000.5;
                            float yaw = 0;
                            float pitch = 0;
                            World world = Bukkit.getWorld("world");
                            Location loc = new Location(world,x,y,z,yaw,pitch);
                            target.teleport(loc);

                        }
                    }
                    break;
                default:
                    // Reached only for an unknown kit name given by a sender who has the
                    // permission; the § colour code shows the message in red.
                    cmds.sendMessage("§cNincs ilyen FFA típus.");
            }
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The suggestions are not narrowed by the sender's permission or by what has already been
        // typed in the argument.
        if (args.length == 1) {
            return List.of("sword", "uhc");
        } else if (args.length == 2) {
            List<String> playerNames = new ArrayList<>();
            // The player list is built at the moment of the request, so it always reflects who is
            // online right then.
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                playerNames.add(onlinePlayer.getName());
            }
            return playerNames;
        }
        // Any argument after the player name gets an empty list, so no suggestions are shown.
        return List.of();
    }
}
