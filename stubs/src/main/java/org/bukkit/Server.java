// Stand-in for the Paper server: loads the plug-ins in plugins/ and takes players' actions as typed lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Paper's Server, which is an interface, this class runs the whole test server: main loads
 * each jar in plugins/, then handle() turns each stdin line into a command, join or inventory
 * action until "stop", after which every plug-in is disabled.
 */
public class Server {
    final World world = new World("world");
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        pluginManager = new PluginManager(out);
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Loads a plug-in from its jar or classes folder by its plugin.yml, and enables it
    @SuppressWarnings("unchecked")
    public void load(File jarOrFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[]{jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, PluginCommand> own = new HashMap<>();
        for (String label : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            own.put(label, new PluginCommand());
        }
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), own);
        plugins.add(plugin);
        plugin.onEnable();
    }

    // One action a line: see README
    public void handle(String line) {
        String[] words = line.split(" ", -1);
        boolean named = words.length > 1 && words[1].startsWith("/");
        // A line is either "name /command args" or "action name args", so the player's name is
        // word 0 before a command and word 1 after any other action.
        Player player = words.length > 1 ? players.get(words[named ? 0 : 1]) : null;
        try {
            if (words[0].startsWith("/")) {
                command(console, words, 0, false);
            } else if (words[0].equals("join")) {
                join(words[1]);
            } else if (player == null) {
                out.println("No online player named in: " + line);
            } else {
                InventoryView view = player.getOpenInventory();
                switch (named ? "/" : words[0]) {
                    case "/" -> command(player, words, 1, false);
                    case "tab" -> command(player, words, 2, true);
                    case "op" -> player.setOp(true);
                    case "click" -> pluginManager.callEvent(new InventoryClickEvent(view, view.getTopInventory(), Integer.parseInt(words[2])));
                    case "move" -> {
                        PlayerInventory inventory = player.getInventory();
                        int from = Integer.parseInt(words[2]);
                        int to = Integer.parseInt(words[3]);
                        ItemStack moved = inventory.getItem(from);
                        // Unlike a client's move on Paper, this swap fires no InventoryClickEvent.
                        inventory.setItem(from, inventory.getItem(to));
                        inventory.setItem(to, moved);
                    }
                    case "close" -> player.closeInventory();
                    case "inv" -> {
                        out.println(player.getName() + " at " + player.getLocation());
                        if (view != null) {
                            out.println("open: " + ((TextComponent) view.title()).content());
                            print(view.getTopInventory());
                        }
                        out.println("inventory:");
                        print(player.getInventory());
                    }
                    default -> out.println("Unknown action: " + line);
                }
            }
        } catch (Exception e) {
            out.println("Could not do '" + line + "': " + e);
        }
    }

    private void command(CommandSender sender, String[] words, int at, boolean tab) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label);
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!tab) {
            command.getExecutor().onCommand(sender, command, label, args);
        } else if (command.getExecutor() instanceof TabCompleter completer) {
            out.println("tab: " + completer.onTabComplete(sender, command, label, args));
        }
    }

    // hasPlayedBefore() is false only on a name's first join in this folder
    private void join(String name) throws Exception {
        Path joined = new File(folder, "players.txt").toPath();
        // Paper keeps player data files; here a name counts as played before once players.txt
        // lists it.
        boolean playedBefore = Files.exists(joined) && Files.readAllLines(joined).contains(name);
        if (!playedBefore) {
            Files.writeString(joined, name + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        // Each join places the player at 0.5, 64, 0.5 in the one world, where Paper would restore
        // the saved location.
        Player player = new Player(name, playedBefore, new Location(world, 0.5, 64, 0.5, 0, 0), out, pluginManager);
        players.put(name, player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void print(Inventory inventory) {
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                out.println("  " + slot + " " + items[slot]);
            }
        }
    }
}
