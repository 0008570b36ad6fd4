/*
 * Bukkit event listener that governs players around the petanque minigame, keeping its state in
 * the plugin config under "Petanca". Arena membership is found by looking up the player's name in
 * Main.games and then checking that arena's ListaDeJugadores list. A player who joins in the first
 * arena's world has their inventory cleared and is teleported to the configured lobby. A player
 * who quits is handed to Game or Join depending on whether the arena's game is running. While
 * listed in an arena, a player cannot pick up items or run commands other than /petanca.
 */
package com.gmail.byOsta.Petanca;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Stuff implements Listener{
	
	/**
	 * Static, so every Stuff instance shares the last Main passed to the constructor; all handlers
	 * read config through it.
	 */
	private static Main plugin;
	
        public Stuff(Main main) {
        	Stuff.plugin = main;
       	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		List<String> arenas = plugin.getConfig().getStringList("Petanca.ListaDeArenas");
		// Only the first configured arena's world is checked; with no arena nobody is teleported.
		String arena = arenas.isEmpty() ? null : arenas.get(0);
		// With no arena, the path contains the text "null", which is expected to be unset, so
		// world is null and the join is ignored.
		String world = plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");
		if (world != null && player.getLocation().getWorld().getName().equalsIgnoreCase(world)) {
			// Only a player who joins in the arena's world has the inventory cleared.
			player.getInventory().clear();
			player.updateInventory();
			// The teleport runs 10 server ticks after the join rather than inside the event.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(),
					new Runnable() {
				@Override
				public void run() {
					Double x = plugin.getConfig().getDouble("Petanca.Lobby.x");
					Double y = plugin.getConfig().getDouble("Petanca.Lobby.y");
					Double z = plugin.getConfig().getDouble("Petanca.Lobby.z");
					String yaw = plugin.getConfig().getString("Petanca.Lobby.yaw");
					// Lobby yaw and pitch are stored as strings and must be set, since
					// Float.parseFloat throws on null or non-numeric text.
					float yawFloat = Float.parseFloat(yaw);
					String pitch = plugin.getConfig().getString("Petanca.Lobby.pitch");
					float pitchFloat = Float.parseFloat(pitch);
					String world = plugin.getConfig().getString("Petanca.Lobby.world");
					Location loc = new Location(Bukkit.getWorld(world),x,y,z,yawFloat,pitchFloat);
					player.teleport(loc);
				}}, 10);
		}
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// A player with no Main.games entry gets a null arena, which points at an unset list, so
		// the contains check below fails and nothing happens.
		String arena = Main.games.get(player.getName());
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
		if (listajugadores.contains(player.getName())) {
			if (plugin.getConfig().getBoolean("Petanca.Arenas." + arena + ".enJuego")) {
				// While the game runs but no turn is recorded, a quitting player is left in the
				// arena data untouched.
				if (plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno") != null) {
					if (plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno").equalsIgnoreCase(player.getName())) {
						// Both branches below run the same steps, so holding the turn does not
						// change the outcome. A lone player ends the game; otherwise the game
						// advances, the player count drops by one and the name leaves both the
						// list and Main.games.
						if (listajugadores.size() == 1) {
							Game.reset(arena);
						} else {
							Game.siguiente(arena, player);
							int jugadores = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".playersjugando");
							jugadores--;
							plugin.getConfig().set("Petanca.Arenas." + arena + ".playersjugando", jugadores);
							List<String> listadejugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
							listadejugadores.remove(player.getName());
							plugin.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores", listadejugadores);
							plugin.saveConfig();
							Main.games.remove(player.getName());
						}
					} else {
						if (listajugadores.size() == 1) {
							Game.reset(arena);
						} else {
							Game.siguiente(arena, player);
							int jugadores = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".playersjugando");
							jugadores--;
							plugin.getConfig().set("Petanca.Arenas." + arena + ".playersjugando", jugadores);
							List<String> listadejugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
							listadejugadores.remove(player.getName());
							plugin.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores", listadejugadores);
							plugin.saveConfig();
							Main.games.remove(player.getName());
						}
					}
				}
			} else {
				// Before the game starts, leaving goes through Join.salir instead.
				Join.salir(arena, player);
			}
		}
    }
	
	@EventHandler
	public void onPick(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		String arena = Main.games.get(player.getName());
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
		if (listajugadores.contains(player.getName())) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String arena = Main.games.get(player.getName());
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
		if (listajugadores.contains(player.getName())) {
			// Chat without a leading slash passes; the prefix check is case-sensitive, so
			// "/PETANCA" is blocked.
			if (!event.getMessage().startsWith("/petanca") && event.getMessage().startsWith("/")) {
				event.setCancelled(true);
				event.getPlayer().sendMessage(Main.TAG + ChatColor.RED + "No puedes usar ese comando dentro de la arena");
			}
		}
	}
}
