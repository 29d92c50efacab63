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

public class WolfFfaCommand implements CommandExecutor, TabCompleter {
    private final Main plugin;

    public WolfFfaCommand(Main plugin) {
        this.plugin = plugin;
    }

    private int getItem(String key, String kittype, Player player) {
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
                        Object target = Bukkit.getPlayer(args[1]);
                        if (target instanceof Player) {
                            ((Player) target).getInventory().clear();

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

                            ((Player) target).getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            ((Player) target).getInventory().setItem(checkItem("sword", "sword", (Player) target) ? getItem("sword", "sword", (Player) target) : 0, sword);

                            double x = 0.5;
                            double y = 1;
                            double z = 1000.5;
                            float yaw = 0;
                            float pitch = 0;
                            World world = Bukkit.getWorld("world");
                            Location loc = new Location(world,x,y,z,yaw,pitch);
                            ((Player) target).teleport(loc);

                        }
                    }
                    break;
                case "uhc":
                    if (args.length > 1) {
                        Object target = Bukkit.getPlayer(args[1]);
                        if (target instanceof Player) {
                            ((Player) target).getInventory().clear();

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

                            ((Player) target).getInventory().setArmorContents(new ItemStack[]{boots, leggings, chestplate, helmet});

                            ((Player) target).getInventory().setItem(checkItem("axe", "uhc", (Player)target) ? getItem("axe", "uhc", (Player)target) : 0, axe);
                            ((Player) target).getInventory().setItem(checkItem("sword", "uhc", (Player)target) ? getItem("sword", "uhc", (Player)target) : 1, sword);
                            ((Player) target).getInventory().setItem(checkItem("lava", "uhc", (Player)target) ? getItem("lava", "uhc", (Player)target) : 2, lava);
                            ((Player) target).getInventory().setItem(checkItem("cobweb", "uhc", (Player)target) ? getItem("cobweb", "uhc", (Player)target) : 3, cobweb);
                            ((Player) target).getInventory().setItem(checkItem("cobblestone", "uhc", (Player)target) ? getItem("cobblestone", "uhc", (Player)target) : 4, cobblestone);
                            ((Player) target).getInventory().setItem(checkItem("goldenapple", "uhc", (Player)target) ? getItem("goldenapple", "uhc", (Player)target) : 5, goldenapple);
                            ((Player) target).getInventory().setItem(checkItem("water", "uhc", (Player)target) ? getItem("water", "uhc", (Player)target) : 6, water);
                            ((Player) target).getInventory().setItem(checkItem("crossbow", "uhc", (Player)target) ? getItem("crossbow", "uhc", (Player)target) : 7, crossbow);
                            ((Player) target).getInventory().setItem(checkItem("bow", "uhc", (Player)target) ? getItem("bow", "uhc", (Player)target) : 8, bow);
                            ((Player) target).getInventory().setItem(checkItem("arrow", "uhc", (Player)target) ? getItem("arrow", "uhc", (Player)target) : 9, arrow);

                            ((Player) target).getInventory().setItem(checkItem("shield2", "uhc", (Player)target) ? getItem("shield2", "uhc", (Player)target) : 13, shield);

                            ((Player) target).getInventory().setItem(checkItem("planks", "uhc", (Player)target) ? getItem("planks", "uhc", (Player)target) : 17, planks);

                            ((Player) target).getInventory().setItem(checkItem("pickaxe", "uhc", (Player)target) ? getItem("pickaxe", "uhc", (Player)target) : 20, pickaxe);
                            ((Player) target).getInventory().setItem(checkItem("lava2", "uhc", (Player)target) ? getItem("lava2", "uhc", (Player)target) : 21, lava);
                            ((Player) target).getInventory().setItem(checkItem("water2", "uhc", (Player)target) ? getItem("water2", "uhc", (Player)target) : 22, water);
                            ((Player) target).getInventory().setItem(checkItem("water3", "uhc", (Player)target) ? getItem("water3", "uhc", (Player)target) : 23, water);
                            ((Player) target).getInventory().setItem(checkItem("water4", "uhc", (Player)target) ? getItem("water4", "uhc", (Player)target) : 24, water);

                            ((Player) target).getInventory().setItem(checkItem("shield", "uhc", (Player)target) ? getItem("shield", "uhc", (Player)target) : 40, shield);

                            double x = 0.5;
                            double y = 1;
                            double z = -1000.5;
                            float yaw = 0;
                            float pitch = 0;
                            World world = Bukkit.getWorld("world");
                            Location loc = new Location(world,x,y,z,yaw,pitch);
                            ((Player) target).teleport(loc);

                        }
                    }
                    break;
                default:
                    cmds.sendMessage("§cNincs ilyen FFA típus.");
            }
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1) {
            return List.of("sword", "uhc");
        } else if (args.length == 2) {
            List<String> playerNames = new ArrayList<>();
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                playerNames.add(onlinePlayer.getName());
            }
            return playerNames;
        }
        return List.of();
    }
}
