// Stand-in for the game server, not the real one: loads the plug-in named in plugin.yml,
// ticks 20 times a second and hands console lines to it as commands.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final List<Player> players = new ArrayList<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public JavaPlugin plugin;
    public boolean running = true;

    public Server(String... names) {
        for (String name : names) players.add(new Player(name));
        Bukkit.server = this;
    }

    public void load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        var command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // The executor's result is ignored here, whereas Bukkit sends the plugin.yml usage
            // text back when it returns false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (tasks.contains(task)) task.tick();
        }
    }

    public void shutdown() {
        running = false;
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        server.load();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (server.running) {
            while (console.ready()) server.dispatch(System.out::println, console.readLine());
            server.tick();
            Thread.sleep(50);
        }
    }
}
