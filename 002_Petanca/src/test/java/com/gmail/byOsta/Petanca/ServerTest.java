/*
 * Checks how the plugin reacts to server events rather than to /petanca: joining and quitting,
 * picking items up, typing other commands, and the plugin being disabled and enabled again. rejoin
 * leaves a player carrying a gold block from an earlier visit, which shows whether joining clears
 * the inventory. Arenas come from arena() and matches from partidaEmpezada(), so the lobby at 2.5
 * 65 -4.5 and the spawn at 0.5 65 0.5 recur in the checks.
 */
package com.gmail.byOsta.Petanca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** What the plugin does as players join and quit the server, type commands and pick things up, and as it is enabled. */
class ServerTest extends PluginTest {
	/** The player comes back to the server with a block they kept from before. */
	Player rejoin(String name) {
		// The block is given before quitting, so it is already in the inventory at the second
		// join.
		host.join(name, false);
		host.give(name, Material.GOLD_BLOCK);
		host.quit(name);
		return host.join(name, false);
	}

	@Test
	void joiningWithNoArenaKeepsTheInventory() {
		Player bea = rejoin("Bea");
		assertEquals(Material.GOLD_BLOCK, bea.getInventory().getItem(0).getType());
		host.tick(10);
		at(bea, 0.5, 65, 0.5);
	}

	@Test
	void joiningTheServerInTheArenasWorldSendsToTheLobby() {
		arena("pista");
		Player bea = rejoin("Bea");
		assertNull(bea.getInventory().getItem(0));
		// In a world with an arena the inventory is emptied at once, but the move to the lobby
		// waits exactly 10 ticks: still at spawn after 9, at the lobby after 10.
		host.tick(9);
		at(bea, 0.5, 65, 0.5);
		host.tick(1);
		at(bea, 2.5, 65, -4.5);

		// With the only arena in world removed and a new one made in world_nether, joining world
		// keeps the inventory and the player stays at spawn.
		op("/petanca remove pista");
		host.move("Ana", new Location(host.server.getWorld("world_nether"), 0, 65, 0));
		op("/petanca create lejos");
		host.quit("Bea");
		rejoin("Bea");
		assertEquals(Material.GOLD_BLOCK, bea.getInventory().getItem(0).getType());
		host.tick(10);
		at(bea, 0.5, 65, 0.5);
	}

	@Test
	void quittingBeforeTheMatchLeavesTheArena() {
		arena("pista");
		Player bea = enter("Bea");
		host.quit("Bea");
		assertTrue(config().getStringList(ARENA + "ListaDeJugadores").isEmpty());
		assertEquals(0, config().getInt(ARENA + "playersjugando"));
		assertEquals(TAG + "§bHas salido de la arena pista", last(bea));
		assertEquals("§a0§d/§a2", sign(3)[3]);
	}

	@Test
	void quittingDuringTheMatchPassesTheTurnAndTheLastOneResetsTheArena() {
		partidaEmpezada();
		// The quitter was the thrower, so the turn passes to the remaining player, who is put on
		// the spot at z 12.5. When the last player quits, the whole arena is reset.
		host.quit("Bea");
		assertEquals("Carlos", config().getString(ARENA + "turno"));
		assertEquals(12.5, carlos.getLocation().getZ());
		assertEquals(Collections.singletonList("Carlos"), config().getStringList(ARENA + "ListaDeJugadores"));
		assertEquals(1, config().getInt(ARENA + "playersjugando"));

		host.quit("Carlos");
		assertTrue(config().getStringList(ARENA + "ListaDeJugadores").isEmpty());
		assertFalse(config().getBoolean(ARENA + "enJuego"));
		assertEquals("", config().getString(ARENA + "turno"));
		assertTrue(items(Material.SPONGE).isEmpty());
		assertEquals("§a0§d/§a2", sign(3)[3]);
	}

	@Test
	void quittingWhileABallFliesStillMeasuresIt() {
		partidaEmpezada();
		// The second player quits 20 ticks into the flight. The measurement still arrives at tick
		// 140, and the turn stays with the thrower, the only player left.
		host.drop("Bea", 0);
		host.tick(20);
		host.quit("Carlos");
		host.tick(120);
		assertTrue(config().getDouble(ARENA + "Puntuaciones.Bea") < 100);
		assertEquals("Bea", config().getString(ARENA + "turno"));
		at(bea, 20.5, 65.5, 12.5);
	}

	@Test
	void playersInAnArenaPickNothingUp() {
		arena("pista");
		Player bea = enter("Bea");
		host.give("Ana", Material.IRON_BLOCK);
		host.move("Ana", new Location(host.server.getWorld("world"), 20, 65, 10, 0, 90));
		host.drop("Ana", 0);
		host.tick(20);
		// A player in the arena picks nothing up and the item stays on the ground. The operator,
		// who is in no arena, takes it.
		host.pickup("Bea");
		assertNull(bea.getInventory().getItem(0));
		assertEquals(1, items(Material.IRON_BLOCK).size());
		host.pickup("Ana");
		assertEquals(Material.IRON_BLOCK, ana.getInventory().getItem(0).getType());
	}

	@Test
	void playersInAnArenaUseNoCommandButPetanca() {
		arena("pista");
		Player bea = enter("Bea");
		// Inside an arena, other commands such as /spawn are refused by the plugin. Outside an
		// arena, /spawn gets the server's unknown-command reply.
		host.type("Bea", "/spawn");
		assertEquals(TAG + "§cNo puedes usar ese comando dentro de la arena", last(bea));
		host.type("Bea", "/petanca");
		assertEquals(TAG + "El uso del comando es: /petanca [info]", last(bea));
		Player dani = host.join("Dani", false);
		host.type("Dani", "/spawn");
		assertEquals("Unknown command", last(dani));
	}

	@Test
	void enablingResetsEveryArenaAndARestartReadsThemBack() throws Exception {
		arena("pista");
		op("/petanca config pista velocity 2.5");
		enter("Bea");
		enter("Carlos");
		host.tick(300);
		// Disabling and enabling on the same server resets the arena that was in play. A later
		// restart on a new server keeps the arena's definition and its velocity.
		host.disable();
		host.enable(getClass().getClassLoader());
		assertTrue(config().getStringList(ARENA + "ListaDeJugadores").isEmpty());
		assertFalse(config().contains(ARENA + "Puntuaciones"));
		assertEquals("", config().getString(ARENA + "turno"));
		assertEquals(0, config().getInt(ARENA + "playersjugando"));
		assertTrue(items(Material.SPONGE).isEmpty());
		assertEquals("§a0§d/§a2", sign(3)[3]);
		Player dani = enter("Dani");
		assertEquals(TAG + "§bQuedan 1 jugadore(s) para que empiece la partida", last(dani));

		restart();
		op("/petanca create pista");
		assertEquals(TAG + "Esa arena ya existe, configuralá con /petanca config", last(ana));
		assertEquals(2.5, config().getDouble(ARENA + "VelocityMultiplicator"));
		assertEquals(Collections.singletonList("pista"), config().getStringList("Petanca.ListaDeArenas"));
	}
}
