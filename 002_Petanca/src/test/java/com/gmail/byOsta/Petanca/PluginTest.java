package com.gmail.byOsta.Petanca;

import java.io.File;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Runs Petanca.jar's classes on the stand-in server, loaded through plugin.yml, with its data in a
 * temporary folder; the operator Ana is online.
 */
abstract class PluginTest {
	static final String TAG = Main.TAG;
	static final String ARENA = "Petanca.Arenas.pista.";
	@TempDir
	File folder;
	Host host;
	Player ana, bea, carlos;

	@BeforeEach
	void startServer() throws Exception {
		// A new server starts with the plugin's static maps empty
		Main.games.clear();
		Main.materialint.clear();
		Main.turno.clear();
		Main.ganador.clear();
		host = new Host(folder);
		host.enable(getClass().getClassLoader());
		ana = host.join("Ana", true);
	}

	void restart() throws Exception {
		host.disable();
		host = new Host(folder);
		host.enable(getClass().getClassLoader());
		ana = host.join("Ana", true);
	}

	FileConfiguration config() {
		return ((Main) Main.getInstance()).getConfig();
	}

	void op(String command) {
		host.type("Ana", command);
	}

	void move(Player player, double x, double y, double z, float yaw, float pitch) {
		host.move(player.getName(), new org.bukkit.Location(player.getWorld(), x, y, z, yaw, pitch));
	}

	/**
	 * The arena as an operator sets it up, in world: lobby at 2.5 65 -4.5, spectators at 20 65 10,
	 * the throwing spot 20.5 65.5 12.5 looking 10 degrees up, the boliche at 20.5 65 21.5, the field
	 * from 10 8 to 30 40, two players, its sign at 3 65 3 and an exit sign at 5 65 3.
	 */
	void arena(String name) {
		move(ana, 2.5, 65, -4.5, 90, 0);
		op("/petanca lobby");
		op("/petanca create " + name);
		move(ana, 20, 65, 10, 0, 0);
		op("/petanca config " + name + " espectador");
		move(ana, 20.3, 65, 12.8, 0, -10);
		op("/petanca config " + name + " tirador");
		move(ana, 20.5, 65, 21.5, 0, 0);
		op("/petanca config " + name + " boliche");
		move(ana, 10, 65, 8, 0, 0);
		op("/petanca config " + name + " pos1");
		move(ana, 30, 65, 40, 0, 0);
		op("/petanca config " + name + " pos2");
		op("/petanca config " + name + " maxplayers 2");
		host.sign("Ana", 3, 65, 3, "[Petanca]", name);
		host.sign("Ana", 5, 65, 3, "[Petanca]", "salir");
		op("/petanca config " + name + " enable");
	}

	/** The arena, with Bea and Carlos in it once the match has started. */
	void partidaEmpezada() {
		arena("pista");
		bea = enter("Bea");
		carlos = enter("Carlos");
		host.tick(300);
	}

	/** The player joins the server, is sent to the lobby, and clicks the arena's sign. */
	Player enter(String name) {
		Player player = host.join(name, false);
		host.tick(10);
		host.click(name, 3, 65, 3);
		return player;
	}

	/** The player whose turn it is throws the ball in the slot, and the throw is measured. */
	void tirar(Player player, int slot) {
		host.drop(player.getName(), slot);
		host.tick(140);
	}

	static void at(Entity entity, double x, double y, double z) {
		org.bukkit.Location l = entity.getLocation();
		assertEquals(Arrays.asList(x, y, z), Arrays.asList(l.getX(), l.getY(), l.getZ()));
	}

	static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	String[] sign(int x) {
		World world = host.server.getWorld("world");
		Sign sign = world.getBlockAt(new org.bukkit.Location(world, x, 65, 3)).getState();
		return new String[] { sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3) };
	}

	List<Item> items(Material type) {
		List<Item> items = new ArrayList<>();
		for (Entity entity : host.server.getWorld("world").getEntities()) {
			if (entity instanceof Item && ((Item) entity).getItemStack().getType() == type) {
				items.add((Item) entity);
			}
		}
		return items;
	}

	static Objective sidebar(Player player) {
		return player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
	}
}
