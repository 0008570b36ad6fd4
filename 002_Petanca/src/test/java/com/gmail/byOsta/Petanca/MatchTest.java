/*
 * Plays whole matches on the arena that arena() sets up. Players join and leave through its two
 * signs, a full arena starts a 300-tick countdown that hands out balls, and each throw is measured
 * against the boliche and scored. Tests advance time with host.tick and read results from config
 * paths under ARENA, chat messages, sidebar scores and item entities in world. A throw is one drop
 * followed by 140 ticks, as tirar does. distancia and metros recompute and format the distance so
 * messages can be compared as exact text.
 */
package com.gmail.byOsta.Petanca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Joining and leaving an arena by its signs, and a match from its start to its end. */
class MatchTest extends PluginTest {
	/**
	 * Cuts the value to at most three decimals without rounding up and drops trailing zeros, so
	 * 9.87654 gives 9.876 and 9.5 gives 9.5.
	 */
	static String metros(double distance) {
		DecimalFormat df = new DecimalFormat("###.###");
		df.setRoundingMode(RoundingMode.DOWN);
		return df.format(distance);
	}

	/** Flat distance from the ball of this material to the boliche. */
	double distancia(Material ball) {
		// Height is ignored, and 20.5, 21.5 is the boliche spot set by arena(). A ball resting at
		// 20.5, 12.5 would give 9.0.
		Location l = items(ball).get(0).getLocation();
		return Math.hypot(l.getX() - 20.5, l.getZ() - 21.5);
	}

	@Test
	void joiningBySignListsCountsAndSendsToTheSpectators() {
		arena("pista");
		Player bea = enter("Bea");
		assertEquals(Collections.singletonList("Bea"), config().getStringList(ARENA + "ListaDeJugadores"));
		assertEquals(1, config().getInt(ARENA + "playersjugando"));
		assertTrue(bea.getMessages().contains(TAG + "§bHas entrado en la partida, 1/2"));
		assertEquals(TAG + "§bQuedan 1 jugadore(s) para que empiece la partida", last(bea));
		// A joined player is sent to the spectators' place at 20 65 10, and the sign count rises
		// to 1 of 2.
		at(bea, 20, 65, 10);
		assertEquals("§a1§d/§a2", sign(3)[3]);
	}

	@Test
	void joiningIsRefusedWhenDisabledInPlayOrInAnotherArena() {
		arena("pista");
		// The disabled arena refuses. Once it is re-enabled, the first click on pista succeeds, so
		// the following click on otra is refused as a second arena.
		op("/petanca config pista disable");
		Player bea = enter("Bea");
		assertEquals(TAG + "§cLa arena no está activada", last(bea));
		op("/petanca config pista enable");

		op("/petanca create otra");
		host.sign("Ana", 7, 65, 3, "[Petanca]", "otra");
		op("/petanca config otra enable");
		host.click("Bea", 3, 65, 3);
		host.click("Bea", 7, 65, 3);
		assertEquals(TAG + "§cTu ya estás dentro de una arena", last(bea));

		// The second player fills pista to 2 of 2 and starts it, so a third is refused and the
		// list keeps only the first two.
		enter("Carlos");
		Player dani = enter("Dani");
		assertEquals(TAG + "§cSi la arena está en juego, no puedes entrar", last(dani));
		assertEquals(Arrays.asList("Bea", "Carlos"), config().getStringList(ARENA + "ListaDeJugadores"));
	}

	@Test
	void theExitSignLeavesOnlyBeforeTheMatch() {
		arena("pista");
		Player bea = enter("Bea");
		// Leaving returns the player to the lobby at 2.5 65 -4.5 with the lobby's yaw of 90, and
		// the count drops back.
		host.click("Bea", 5, 65, 3);
		assertEquals(TAG + "§bHas salido de la arena pista", last(bea));
		assertTrue(config().getStringList(ARENA + "ListaDeJugadores").isEmpty());
		assertEquals(0, config().getInt(ARENA + "playersjugando"));
		at(bea, 2.5, 65, -4.5);
		assertEquals(90, bea.getLocation().getYaw());
		assertEquals("§a0§d/§a2", sign(3)[3]);

		Player dani = host.join("Dani", false);
		host.click("Dani", 5, 65, 3);
		assertEquals(TAG + "§cNo has entrado a ninguna arena", last(dani));

		// Once both places are filled the match is under way, and the exit sign refuses.
		host.click("Bea", 3, 65, 3);
		enter("Carlos");
		host.click("Bea", 5, 65, 3);
		assertEquals(TAG + "§cSi la arena está en juego, no puedes salir", last(bea));
		assertEquals(2, config().getStringList(ARENA + "ListaDeJugadores").size());

		// After a reset nobody is listed: the exit sign takes no one out again
		op("/petanca config pista reset");
		host.click("Bea", 5, 65, 3);
		assertEquals(TAG + "§cNo has entrado a ninguna arena", last(bea));
		// The refused exit leaves the count at 0 and the sign at 0 of 2.
		assertEquals(0, config().getInt(ARENA + "playersjugando"));
		assertEquals("§a0§d/§a2", sign(3)[3]);
	}

	@Test
	void theMatchStartsWhenTheArenaIsFull() {
		arena("pista");
		Player bea = enter("Bea");
		// A block given before the start is gone by tick 299. The balls appear exactly at tick
		// 300, the 15 seconds the message announces at 20 ticks a second.
		host.give("Bea", Material.IRON_BLOCK);
		Player carlos = enter("Carlos");
		assertEquals(TAG + "§bLa partida empezará en 15s", last(carlos));
		assertTrue(config().getBoolean(ARENA + "enJuego"));
		host.tick(299);
		assertNull(bea.getInventory().getItem(0));
		host.tick(1);

		// The first player to join gets diamond blocks and the second gets gold. Each has three
		// balls in slots 0 to 2, coloured green, yellow and light purple, with slot 3 empty. Both
		// see the same sidebar with every player at the starting mark of 100.
		for (Player player : new Player[] { bea, carlos }) {
			Material ball = player == bea ? Material.DIAMOND_BLOCK : Material.GOLD_BLOCK;
			String[] colours = { "§a", "§e", "§d" };
			for (int slot = 0; slot < 3; slot++) {
				assertEquals(ball, player.getInventory().getItem(slot).getType());
				assertEquals(colours[slot] + "Bola de petanca", player.getInventory().getItem(slot).getItemMeta().getDisplayName());
			}
			assertNull(player.getInventory().getItem(3));
			assertEquals("§6Petanca!", sidebar(player).getDisplayName());
			Map<String, Integer> scores = new LinkedHashMap<>();
			scores.put("Bea: §a100", 4);
			scores.put("Carlos: §a100", 4);
			assertEquals(scores, sidebar(player).getScores());
		}
		Item boliche = items(Material.SPONGE).get(0);
		assertEquals("§bBoliche", boliche.getItemStack().getItemMeta().getDisplayName());
		// After 40 more ticks the boliche lies at its saved spot. The thrower stands at the
		// block-centred throwing spot with pitch -10, and the other player waits with the
		// spectators.
		host.tick(40);
		at(boliche, 20.5, 65, 21.5);
		at(bea, 20.5, 65.5, 12.5);
		assertEquals(-10, bea.getLocation().getPitch());
		at(carlos, 20, 65, 10);
		assertEquals("Bea", config().getString(ARENA + "turno"));
		assertEquals(100, config().getDouble(ARENA + "Puntuaciones.Bea"));
	}

	@Test
	void eachOfEightPlayersGetsTheirOwnMaterial() {
		arena("pista");
		op("/petanca config pista maxplayers 8");
		Player[] players = new Player[8];
		for (int i = 0; i < 8; i++) {
			players[i] = enter("P" + i);
		}
		host.tick(300);
		for (int i = 0; i < 8; i++) {
			// Material i goes to the i-th player to join, checked for all eight.
			assertEquals(Main.materiales.get(i), players[i].getInventory().getItem(0).getType(), players[i].getName());
		}
	}

	@Test
	void theThrowerIsHeldAtTheThrowingSpot() {
		partidaEmpezada();
		// Moves within the throwing spot's block (x 20, z 12) are allowed. Stepping into block x
		// 21 or z 14 puts the thrower back at the centre, keeping the new yaw. A spectator moves
		// freely.
		move(bea, 20.9, 65, 12.1, 30, -5);
		at(bea, 20.9, 65, 12.1);
		move(bea, 21.6, 65, 12.5, 30, -5);
		at(bea, 20.5, 65.5, 12.5);
		assertEquals(30, bea.getLocation().getYaw());
		move(bea, 20.5, 65, 14, 30, -5);
		at(bea, 20.5, 65.5, 12.5);
		move(carlos, 25, 65, 14, 0, 0);
		at(carlos, 25, 65, 14);
	}

	@Test
	void theThrowingSpotHoldsAtNegativeCoordinates() {
		// -20.3 and -12.8 floor to -21 and -13, so the spot is -20.5, -12.5. -20.9, -12.1 is still
		// in that block and stays put, while -19.5 lies in block -20 and is pulled back.
		arena("pista");
		move(ana, -20.3, 65, -12.8, 0, -10);
		op("/petanca config pista tirador");
		Player bea = enter("Bea");
		enter("Carlos");
		host.tick(300);
		at(bea, -20.5, 65.5, -12.5);
		move(bea, -20.9, 65, -12.1, 0, 0);
		at(bea, -20.9, 65, -12.1);
		move(bea, -19.5, 65, -12.5, 0, 0);
		at(bea, -20.5, 65.5, -12.5);
	}

	@Test
	void aThrowIsMeasuredScoredAndPassesTheTurn() {
		arena("pista");
		op("/petanca config pista velocity 2");
		Player bea = enter("Bea");
		Player carlos = enter("Carlos");
		host.tick(300);
		host.drop("Bea", 0);
		assertEquals(TAG + "§bCalculando distancia...", last(bea));
		// With yaw 0 and pitch -10, the drop velocity is x 0, y (-sin(pitch)*0.3+0.1)*2 ≈ 0.304
		// and z cos(pitch)*0.3*2 ≈ 0.591. The multiplier of 2 set above scales both.
		double pitch = Math.toRadians(-10);
		Vector v = items(Material.DIAMOND_BLOCK).get(0).getVelocity();
		assertEquals(0, v.getX(), 1e-9);
		assertEquals((-Math.sin(pitch) * 0.3 + 0.1) * 2, v.getY(), 1e-9);
		assertEquals(Math.cos(pitch) * 0.3 * 2, v.getZ(), 1e-9);

		// While the ball flies, the turn holds secreto instead of a player name. The measurement
		// comes on the 140th tick.
		host.tick(139);
		assertEquals("secreto", config().getString(ARENA + "turno"));
		host.tick(1);
		// The distance is recomputed from where the ball came to rest. The first mark beats the
		// starting 100. The stored score is the full double, while chat and sidebar show it
		// truncated.
		double d = distancia(Material.DIAMOND_BLOCK);
		String said = TAG + "§bEl jugador §6Bea§b ha hecho una distancia de: §6" + metros(d) + "§bm";
		assertTrue(bea.getMessages().contains(said));
		assertTrue(carlos.getMessages().contains(said));
		assertTrue(bea.getMessages().contains(TAG + "§bTu nueva marca es §amejor§b que la anterior, enhorabuena"));
		assertEquals(d, config().getDouble(ARENA + "Puntuaciones.Bea"));
		Map<String, Integer> scores = new LinkedHashMap<>();
		scores.put("Bea: §a" + metros(d), 4);
		scores.put("Carlos: §a100", 4);
		assertEquals(scores, sidebar(carlos).getScores());
		// The thrower goes back to the spectators, and the turn passes to the other player, who is
		// put on the spot.
		at(bea, 20, 65, 10);
		assertEquals("Carlos", config().getString(ARENA + "turno"));
		at(carlos, 20.5, 65.5, 12.5);
	}

	@Test
	void onlyTheThrowerDropsAndOnlyTheirOwnBalls() {
		partidaEmpezada();
		// A drop out of turn is refused and the ball stays in slot 0. The thrower dropping the
		// other player's material is refused too: it stays in slot 3, no gold item appears, and
		// the turn does not move.
		host.drop("Carlos", 0);
		assertEquals(TAG + "§cAun no es tu turno para tirar", last(carlos));
		assertEquals(Material.GOLD_BLOCK, carlos.getInventory().getItem(0).getType());
		host.give("Bea", Material.GOLD_BLOCK);
		host.drop("Bea", 3);
		assertEquals(TAG + "§cEste no es tu item", last(bea));
		assertEquals(Material.GOLD_BLOCK, bea.getInventory().getItem(3).getType());
		assertTrue(items(Material.GOLD_BLOCK).isEmpty());
		assertEquals("Bea", config().getString(ARENA + "turno"));
	}

	@Test
	void aWorseMarkKeepsTheBetterOne() {
		partidaEmpezada();
		tirar(bea, 0);
		double mejor = config().getDouble(ARENA + "Puntuaciones.Bea");
		tirar(carlos, 0);
		// Looking 40 degrees up, the second throw lands further from the boliche than the first at
		// -10, so the better earlier mark is kept.
		move(bea, 20.5, 65, 12.5, 20, -40);
		tirar(bea, 1);
		assertEquals(TAG + "§bTu nueva marca es§c peor§b que la anterior, te quedas con la vieja :)", last(bea));
		assertEquals(mejor, config().getDouble(ARENA + "Puntuaciones.Bea"));
	}

	@Test
	void theSidebarCutsLongNamesAndShowsFarMarksAsOneHundred() {
		arena("pista");
		Player maxi = enter("Maximiliano");
		enter("Bea");
		host.tick(300);
		// Long names are cut to fit the line: nine letters beside 100, and only seven beside a
		// measured mark with decimals.
		assertEquals("Maximilia: §a100", sidebar(maxi).getScores().keySet().iterator().next());
		tirar(maxi, 0);
		Map<String, Integer> scores = new LinkedHashMap<>();
		scores.put("Maximil: §a" + metros(config().getDouble(ARENA + "Puntuaciones.Maximiliano")), 4);
		scores.put("Bea: §a100", 4);
		assertEquals(scores, sidebar(maxi).getScores());
	}

	/** Three throws each, Bea from the spot as it is and Carlos looking 30 degrees up. */
	void partida(float carlosPitch) {
		// Players alternate slot by slot, first player first. Each throw is a drop plus 140 ticks,
		// so the six throws take 840 ticks and the last one ends the match.
		for (int slot = 0; slot < 3; slot++) {
			tirar(bea, slot);
			move(carlos, 20.5, 65.5, 12.5, 0, carlosPitch);
			tirar(carlos, slot);
		}
	}

	@Test
	void theMatchEndsWithTheClosestMark() {
		partidaEmpezada();
		// Throwing at a 30-degree upward pitch gives the second player the closer mark.
		partida(-30);
		assertTrue(carlos.getMessages().contains(TAG + "§bPartida terminada"));
		double d = config().getDouble(ARENA + "Puntuaciones.Carlos");
		assertTrue(d < config().getDouble(ARENA + "Puntuaciones.Bea"));
		// 60 ticks after the last throw, both players are told the winner and the closest mark,
		// truncated by ##.### as metros does. All balls and the boliche are gone.
		host.tick(60);
		DecimalFormat df = new DecimalFormat("##.###");
		df.setRoundingMode(RoundingMode.DOWN);
		String ganador = TAG + "§bEl ganador es: §6Carlos§b con una distancia de: §6" + df.format(d) + "§bm";
		assertEquals(ganador, last(bea));
		assertEquals(ganador, last(carlos));
		assertTrue(items(Material.DIAMOND_BLOCK).isEmpty() && items(Material.GOLD_BLOCK).isEmpty() && items(Material.SPONGE).isEmpty());
		// 10 ticks later both players are at the lobby, 40 fireworks with power 1 and one effect
		// each have been launched there, and the sidebars are removed. After another 10 ticks the
		// arena's config and sign are reset.
		host.tick(10);
		at(bea, 2.5, 65, -4.5);
		at(carlos, 2.5, 65, -4.5);
		List<Entity> fireworks = host.server.getWorld("world").getEntities();
		fireworks.removeIf(e -> !(e instanceof Firework));
		assertEquals(40, fireworks.size());
		Firework last = (Firework) fireworks.get(39);
		at(last, 2.5, 65, -4.5);
		assertEquals(1, last.getFireworkMeta().getPower());
		assertEquals(1, last.getFireworkMeta().getEffects().size());
		assertNull(sidebar(bea));
		assertNull(sidebar(carlos));
		host.tick(10);
		assertTrue(config().getStringList(ARENA + "ListaDeJugadores").isEmpty());
		assertFalse(config().contains(ARENA + "Puntuaciones"));
		assertEquals(0, config().getInt(ARENA + "playersjugando"));
		assertEquals("", config().getString(ARENA + "turno"));
		assertFalse(config().getBoolean(ARENA + "enJuego"));
		assertEquals("§a0§d/§a2", sign(3)[3]);
	}

	@Test
	void aTieForTheBestMarkKeepsTheEarlierPlayer() {
		partidaEmpezada();
		// Pitch -10 equals the spot's own pitch, so both players throw identically and tie, and
		// the player who threw first wins.
		partida(-10);
		assertEquals(config().getDouble(ARENA + "Puntuaciones.Bea"), config().getDouble(ARENA + "Puntuaciones.Carlos"));
		host.tick(60);
		assertTrue(last(carlos).startsWith(TAG + "§bEl ganador es: §6Bea§b"));
	}

	@Test
	void onlyItemsInsideTheFieldAreRemoved() {
		arena("pista");
		// Two blocks are dropped straight down, one at x 9.5, outside the field's 10 to 30 span,
		// and one at 12, inside it. Reset removes only the inside one.
		host.give("Ana", Material.IRON_BLOCK);
		host.give("Ana", Material.IRON_BLOCK);
		move(ana, 9.5, 65, 20, 0, 90);
		host.drop("Ana", 0);
		move(ana, 12, 65, 20, 0, 90);
		host.drop("Ana", 1);
		host.tick(20);
		op("/petanca config pista reset");
		List<Item> left = items(Material.IRON_BLOCK);
		assertEquals(1, left.size());
		assertEquals(9.5, left.get(0).getLocation().getX());
	}
}
