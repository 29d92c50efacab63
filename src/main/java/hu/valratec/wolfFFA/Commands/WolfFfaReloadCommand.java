/*
 * Handles a reload command: senders with the wolfffa.admin.reload permission make the plugin
 * reload its configuration and then get a confirmation message.
 */
package hu.valratec.wolfFFA.Commands;

import hu.valratec.wolfFFA.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class WolfFfaReloadCommand implements CommandExecutor {

    private final Main plugin;

    public WolfFfaReloadCommand(Main plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(@NotNull CommandSender cmds, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (cmds.hasPermission("wolfffa.admin.reload")) {
            plugin.reloadConfig();
            cmds.sendMessage("§aKész!");
        }

        // Returning true even without permission stops Bukkit from printing the usage text, so
        // unpermitted senders get no reply at all.
        return true;
    }
}
