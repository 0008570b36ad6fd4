/*
 * Drives /petanca as the operator and as a second, non-operator player, then reads back the
 * plugin's configuration, chat messages and sign lines to check each subcommand. Each test starts
 * from a new server and temporary folder with only the operator online. Most checks type a command
 * with op or host.type, then compare last(player) or a config path. Subcommands that act on an
 * arena first run /petanca create pista, because config, remove and the arena sign expect the
 * arena to be listed.
 */
package com.gmail.byOsta.Petanca;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** /petanca and its subcommands, and the signs, as operators and players use them. */
class CommandTest extends PluginTest {
	/**
	 * Operators are offered five subcommands and other players only info. A subcommand that does
	 * not exist, such as jugar, gets the same usage line as no subcommand at all.
	 */
	@Test
	void usageIsShorterForPlayersWhoAreNotOp() {
		Player bea = host.join("Bea", false);
		op("/petanca");
		host.type("Bea", "/petanca");
		assertEquals(TAG + "El uso del comando es: /petanca [info/create/remove/config/lobby]", last(ana));
		assertEquals(TAG + "El uso del comando es: /petanca [info]", last(bea));
		op("/petanca jugar");
		host.type("Bea", "/petanca jugar");
		assertEquals(TAG + "El uso del comando es: /petanca [info/create/remove/config/lobby]", last(ana));
		assertEquals(TAG + "El uso del comando es: /petanca [info]", last(bea));
	}

	@Test
	void theConsoleMayNotUseTheCommand() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An auto-flushing stream on the server's out captures what the plugin sends to the
		// console, so the text can be compared exactly. The expected line has the plain [PETANCA]
		// prefix, not TAG, and ends with the platform line separator.
		host.server.out = new PrintStream(out, true);
		host.type("console", "/petanca create pista");
		assertEquals("[PETANCA] Tu no puedes usar este comando" + System.lineSeparator(), out.toString());
	}

	@Test
	void infoShowsTheCredits() {
		host.join("Bea", false);
		host.type("Bea", "/petanca info");
		// contains rather than last, because info may send several lines and the credits need not
		// be the final one.
		assertTrue(host.player("Bea").getMessages().contains("Plugin público creado por Autor Ejemplo"));
	}

	@Test
	void createListsTheArenaAndWritesItsSection() {
		op("/petanca create pista");
		// A new arena gets its name in the list and a section with defaults: disabled, a velocity
		// multiplier of 1.7, the world the operator stands in, an empty turn and an empty player
		// list.
		assertEquals(Collections.singletonList("pista"), config().getStringList("Petanca.ListaDeArenas"));
		assertEquals("pista", config().getString("Petanca.Arenas.pista.nombre"));
		assertFalse(config().getBoolean("Petanca.Arenas.pista.enabled"));
		assertEquals(1.7, config().getDouble("Petanca.Arenas.pista.VelocityMultiplicator"));
		assertEquals("world", config().getString("Petanca.Arenas.pista.world"));
		assertEquals("", config().getString("Petanca.Arenas.pista.turno"));
		assertTrue(config().contains("Petanca.Arenas.pista.ListaDeJugadores"));

		// Creating the same name twice is refused, and the arena list keeps one entry rather than
		// a duplicate.
		op("/petanca create pista");
		assertEquals(TAG + "Esa arena ya existe, configuralá con /petanca config", last(ana));
		assertEquals(1, config().getStringList("Petanca.ListaDeArenas").size());
	}

	@Test
	void removeDeletesTheArena() {
		op("/petanca create pista");
		op("/petanca remove pista");
		assertTrue(config().getStringList("Petanca.ListaDeArenas").isEmpty());
		assertFalse(config().contains("Petanca.Arenas.pista"));

		// A second removal finds nothing to remove and points to create instead.
		op("/petanca remove pista");
		assertEquals(TAG + "Esa arena no existe, crealá con /petanca create", last(ana));
	}

	@Test
	void lobbyKeepsThePlaceTheFacingAndTheWorld() {
		// The operator stands in world_nether, so the saved world name can only come from the
		// player's own location.
		host.move("Ana", new org.bukkit.Location(host.server.getWorld("world_nether"), -3.25, 70, 8.5, 45, 12));
		op("/petanca lobby");
		assertEquals(-3.25, config().getDouble("Petanca.Lobby.x"));
		assertEquals(70, config().getDouble("Petanca.Lobby.y"));
		assertEquals(8.5, config().getDouble("Petanca.Lobby.z"));
		assertEquals("45.0", config().getString("Petanca.Lobby.yaw"));
		assertEquals("12.0", config().getString("Petanca.Lobby.pitch"));
		assertEquals("world_nether", config().getString("Petanca.Lobby.world"));
	}

	@Test
	void positionsAreSavedWithTheThrowingSpotAtTheBlockCentre() {
		op("/petanca create pista");
		move(ana, 20.25, 65, 10.75, 30, 5);
		// The spectator place keeps the exact coordinates and facing, such as 20.25 and 10.75.
		op("/petanca config pista espectador");
		move(ana, -20.3, 65, 12.8, 90, -10);
		// The throwing spot is moved to its block centre. -20.3 floors to -21 and becomes -20.5,
		// 12.8 floors to 12 and becomes 12.5, and y 65 becomes 65.5. The pitch -10.0 is kept.
		op("/petanca config pista tirador");
		move(ana, 20.5, 65, 21.5, 0, 0);
		op("/petanca config pista boliche");
		move(ana, 10, 64, 8, 0, 0);
		op("/petanca config pista pos1");
		move(ana, 30, 66, 40, 0, 0);
		op("/petanca config pista pos2");
		String arena = "Petanca.Arenas.pista.";
		assertEquals(20.25, config().getDouble(arena + "espectador.x"));
		assertEquals(10.75, config().getDouble(arena + "espectador.z"));
		assertEquals("30.0", config().getString(arena + "espectador.yaw"));
		assertEquals(-20.5, config().getDouble(arena + "tirador.x"));
		assertEquals(65.5, config().getDouble(arena + "tirador.y"));
		assertEquals(12.5, config().getDouble(arena + "tirador.z"));
		assertEquals("-10.0", config().getString(arena + "tirador.pitch"));
		assertEquals(21.5, config().getDouble(arena + "boliche.z"));
		// The boliche is saved without a facing, so no yaw key exists under it.
		assertFalse(config().contains(arena + "boliche.yaw"));
		// The field corners pos1 and pos2 keep the values given. The final message confirms that
		// pos2 was the last one saved.
		assertEquals(64, config().getDouble(arena + "pos1.y"));
		assertEquals(40, config().getDouble(arena + "pos2.z"));
		assertEquals(TAG + "§bSe ha guardado correctamente la pos2 de: pista", last(ana));
	}

	@Test
	void velocityTakesADouble() {
		op("/petanca create pista");
		op("/petanca config pista velocity 2.5");
		assertEquals(2.5, config().getDouble("Petanca.Arenas.pista.VelocityMultiplicator"));
		// With no number, the reply names the default 1.7, not the 2.5 just set. With a word that
		// is not a double, the stored 2.5 stays.
		op("/petanca config pista velocity");
		assertEquals(TAG + "§bPor defecto la velocidad es: (§31.7§b)", last(ana));
		op("/petanca config pista velocity rapido");
		assertEquals(TAG + "§cEl argumento rapido no es un Double válido", last(ana));
		assertEquals(2.5, config().getDouble("Petanca.Arenas.pista.VelocityMultiplicator"));
	}

	@Test
	void maxplayersIsAtMostTheNumberOfMaterials() {
		op("/petanca create pista");
		// Setting maxplayers also writes playersjugando as 0.
		op("/petanca config pista maxplayers 8");
		assertEquals(8, config().getInt("Petanca.Arenas.pista.players"));
		assertEquals(0, config().getInt("Petanca.Arenas.pista.playersjugando"));
		// Nine is refused because there are only eight ball materials, one per player. A
		// non-number leaves the earlier 8 in place.
		op("/petanca config pista maxplayers 9");
		assertEquals(TAG + "§cEl número máximo de players es 8 añade mas items a la lista de materiales modificado el codigo", last(ana));
		op("/petanca config pista maxplayers dos");
		assertEquals(TAG + "§cEl argumento dos no es un número valido", last(ana));
		assertEquals(8, config().getInt("Petanca.Arenas.pista.players"));
	}

	@Test
	void enableAndDisableNeedTheSignAndRedrawIt() {
		move(ana, 2.5, 65, -4.5, 0, 0);
		op("/petanca lobby");
		op("/petanca create pista");
		op("/petanca config pista enable");
		// Enabling fails until a sign for the arena exists. After that, the sign's third line
		// (index 2) flips between ENABLED and DISABLED in step with the config flag.
		assertEquals(TAG + "§cColoca primero el cartel de la arena", last(ana));
		assertFalse(config().getBoolean("Petanca.Arenas.pista.enabled"));

		host.sign("Ana", 3, 65, 3, "[Petanca]", "pista");
		op("/petanca config pista enable");
		assertTrue(config().getBoolean("Petanca.Arenas.pista.enabled"));
		assertEquals("§aENABLED", sign(3)[2]);
		op("/petanca config pista enable");
		// A second enable, or a second disable, in a row is refused with its own message.
		assertEquals(TAG + "§cLa arena pista ya está activada", last(ana));

		op("/petanca config pista disable");
		assertFalse(config().getBoolean("Petanca.Arenas.pista.enabled"));
		assertEquals("§cDISABLED", sign(3)[2]);
		op("/petanca config pista disable");
		assertEquals(TAG + "§cLa arena pista ya está desactivada", last(ana));
	}

	@Test
	void resetEmptiesTheArenaAndItTakesPlayersAgain() {
		// The started match has spawned one sponge, the boliche. Reset must remove it along with
		// the player list, scores, turn and player count.
		partidaEmpezada();
		assertEquals(1, items(Material.SPONGE).size());
		op("/petanca config pista reset");
		assertEquals(TAG + "§bArena pista reseteada manualmente", last(ana));
		assertTrue(config().getStringList("Petanca.Arenas.pista.ListaDeJugadores").isEmpty());
		assertFalse(config().contains("Petanca.Arenas.pista.Puntuaciones"));
		assertEquals("", config().getString("Petanca.Arenas.pista.turno"));
		assertEquals(0, config().getInt("Petanca.Arenas.pista.playersjugando"));
		assertTrue(items(Material.SPONGE).isEmpty());
		// The fourth sign line shows players over the maximum, here 0 of 2.
		assertEquals("§a0§d/§a2", sign(3)[3]);

		// After the reset the arena takes players again: with one of two places filled, one
		// remains.
		host.click("Bea", 3, 65, 3);
		assertEquals(TAG + "§bQuedan 1 jugadore(s) para que empiece la partida", last(host.player("Bea")));
	}

	@Test
	void signsForAnArenaAndForLeaving() {
		move(ana, 2.5, 65, -4.5, 0, 0);
		op("/petanca lobby");
		op("/petanca create pista");
		op("/petanca config pista maxplayers 4");
		// A lower-case first line is accepted too and rewritten in colour. The arena sign gets
		// name, status and count lines, and its block position is saved under sign.
		host.sign("Ana", 3, 65, 3, "[petanca]", "pista");
		assertArrayEquals(new String[] { "§b[§3PETANCA§b]", "pista", "§cDISABLED", "§a0§d/§a4" }, sign(3));
		assertEquals(Arrays.asList(3, 65, 3), Arrays.asList(config().getInt("Petanca.Arenas.pista.sign.x"),
				config().getInt("Petanca.Arenas.pista.sign.y"), config().getInt("Petanca.Arenas.pista.sign.z")));

		// The exit sign, keyed by salir, keeps only the title and the Salir line.
		host.sign("Ana", 5, 65, 3, "[Petanca]", "salir");
		assertArrayEquals(new String[] { "§b[§3PETANCA§b]", "", "§cSalir", "" }, sign(5));

		// A sign naming an arena that does not exist is left exactly as typed, and the placer is
		// told.
		host.sign("Ana", 7, 65, 3, "[Petanca]", "nada");
		assertEquals(TAG + "§cArena inexistente", last(ana));
		assertArrayEquals(new String[] { "[Petanca]", "nada", "", "" }, sign(7));
	}

	@Test
	void onlyOperatorsCreateRemoveSetTheLobbyAndConfigure() {
		op("/petanca create pista");
		Player bea = host.join("Bea", false);
		// Each refused subcommand must produce exactly one message, which is why the list is
		// cleared before each one. The command text labels any failure.
		for (String command : new String[] { "create otra", "remove pista", "lobby", "config pista enable" }) {
			bea.getMessages().clear();
			host.type("Bea", "/petanca " + command);
			assertEquals(Collections.singletonList(TAG + "§cTu no puedes usar este comando"), bea.getMessages(), command);
		}
		// Afterwards the arena list is unchanged and no lobby world has been written.
		assertEquals(Collections.singletonList("pista"), config().getStringList("Petanca.ListaDeArenas"));
		assertNull(config().getString("Petanca.Lobby.world"));
	}

	@Test
	void configNeedsAnArenaThatExistsAndAKnownAction() {
		op("/petanca create pista");
		String usage = TAG + "El uso del comando es /petanca config <nombrearena> [espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset]";
		// A missing arena name and a missing action both give the config usage, and an unknown
		// arena is named in the reply. An unknown action gets a different usage line, one that
		// leaves out the config part.
		op("/petanca config");
		assertEquals(usage, last(ana));
		op("/petanca config nada espectador");
		assertEquals(TAG + "La arena nada no existe", last(ana));
		op("/petanca config pista");
		assertEquals(usage, last(ana));
		op("/petanca config pista saltar");
		assertEquals(TAG + "El uso del comando es: /petanca [espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset]", last(ana));
	}
}
