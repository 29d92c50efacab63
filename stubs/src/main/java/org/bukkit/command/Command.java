// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.command;

public class Command {
}
