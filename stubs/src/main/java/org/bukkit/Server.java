// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The server: two flat worlds, the players online, and where the host shows what happens. */
public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	/** Where the host prints what happens, without colour codes; null prints nothing. */
	public PrintStream out;

	public Server() {
		for (String name : new String[] { "world", "world_nether" }) {
			worlds.put(name, new World(name));
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Collection<World> getWorlds() {
		return worlds.values();
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName().toLowerCase());
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public void show(String line) {
		if (out != null) {
			out.println(line.replaceAll("\u00a7.", ""));
		}
	}
}
