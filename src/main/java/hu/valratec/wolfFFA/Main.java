/*
 * Bukkit plugin entry point: on enable it sets config defaults to be copied, binds two commands to
 * their executors, and registers the kit listener, each given this plugin.
 */
package hu.valratec.wolfFFA;

import hu.valratec.wolfFFA.Commands.EditKitCommand;
import hu.valratec.wolfFFA.Commands.TpToFfaCommand;
import hu.valratec.wolfFFA.Listeners.KitListener;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    @Override
    public void onEnable() {

        getConfig().options().copyDefaults(true);

        // getCommand returns null for commands not declared in plugin.yml, so this would throw.
        getCommand("tptoffa").setExecutor(new TpToFfaCommand(this));
        getCommand("editkit").setExecutor(new EditKitCommand(this));
        getServer().getPluginManager().registerEvents(new KitListener(this), this);
    }

    @Override
    public void onDisable() {

    }
}
