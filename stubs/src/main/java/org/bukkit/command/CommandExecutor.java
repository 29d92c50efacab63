// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
