// Stand-in for the Minecraft server: its players, plugin, scheduler, broadcasts and the way commands reach them.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Spigot spigot = new Spigot();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private boolean running = true;

    /**
     * @param folder the run folder; plugins keep their data under its plugins/
     * @param out    where the console's lines go
     */
    public Server(File folder, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Loads the plugin of a jar or class folder through its plugin.yml and enables it.
     */
    public JavaPlugin loadPlugin(File source) throws Exception {
        plugin = JavaPlugin.load(this, source, pluginsFolder);
        plugin.onEnable();
        print("Enabled " + plugin.getName());
        return plugin;
    }

    public ServerCommandEvent dispatchConsole(String line) {
        ServerCommandEvent event = new ServerCommandEvent(line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) runCommand(console, line);
        return event;
    }

    public PlayerCommandPreprocessEvent dispatchPlayer(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) runCommand(player, line);
        return event;
    }

    private void runCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        // Only the plugin's bare command names are found here, unlike Bukkit, whose command map
        // also registers each plugin command under its plugin-name prefix.
        PluginCommand command = plugin == null ? null : plugin.getCommand(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Connects a player; an op holds every permission, any other player none.
     */
    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        players.add(player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public Player getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public void removePlayer(Player player) {
        players.remove(player);
        print(player.getName() + " left the game");
    }

    public List<Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Spigot spigot() {
        return spigot;
    }

    public void shutdown() {
        if (plugin != null) plugin.onDisable();
        running = false;
        print("Server stopped");
    }

    public boolean isRunning() {
        return running;
    }

    public void print(String line) {
        out.println(line);
    }

    public class Spigot {
        public void broadcast(BaseComponent... components) {
            print(BaseComponent.toPlainText(components));
            String text = "broadcast: " + BaseComponent.toLegacyText(components);
            for (Player player : players) player.receive(text);
        }
    }
}
