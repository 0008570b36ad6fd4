// Stand-in for a Minecraft server's console (not rebuilt here): it starts the host with one plugin jar
// and reads the players' actions, one a line, from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Unlike a real server console, which only runs commands as the console, this one reads scripted
 * player actions from standard input, one per line, and turns each into a call on Host, where
 * ticks pass only on a wait line. A bad line prints its IllegalArgumentException message, or the
 * usage text for any other RuntimeException, and reading goes on; a stop line or the end of input
 * disables the plugin.
 */
public class Console {
	static final String USAGE = "usage: join NAME [op] | quit NAME | NAME /command args... (NAME console: the server's console) | move NAME X Y Z [YAW PITCH] [WORLD]"
			+ " | sign NAME X Y Z line1|line2|line3|line4 | click NAME X Y Z | drop NAME SLOT | pickup NAME"
			+ " | give NAME MATERIAL | wait TICKS | show NAME | items | stop";

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("usage: java -jar server.jar PLUGIN.jar");
			return;
		}
		Host host = new Host(new File("."));
		host.server.out = System.out;
		host.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				act(host, line.split(" +"), line);
			} catch (RuntimeException e) {
				System.out.println(e instanceof IllegalArgumentException && e.getMessage() != null && !(e instanceof NumberFormatException)
						? e.getMessage() : USAGE);
			}
		}
		host.disable();
	}

	static void act(Host host, String[] w, String line) {
		switch (w[0]) {
		case "join":
			host.join(w[1], w.length > 2 && w[2].equals("op"));
			break;
		case "quit":
			host.quit(w[1]);
			break;
		case "move":
			Location at = host.player(w[1]).getLocation();
			float yaw = w.length > 6 ? Float.parseFloat(w[5]) : at.getYaw(), pitch = w.length > 6 ? Float.parseFloat(w[6]) : at.getPitch();
			String world = w.length == 8 ? w[7] : w.length == 6 ? w[5] : at.getWorld().getName();
			if (host.server.getWorld(world) == null) {
				throw new IllegalArgumentException("No world " + world);
			}
			host.move(w[1], new Location(host.server.getWorld(world), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
			break;
		case "sign":
			host.sign(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
					w.length > 5 ? line.split(" +", 6)[5].split("\\|", -1) : new String[0]);
			break;
		case "click":
			host.click(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			break;
		case "drop":
			host.drop(w[1], Integer.parseInt(w[2]));
			break;
		case "pickup":
			host.pickup(w[1]);
			break;
		case "give":
			host.give(w[1], Material.valueOf(w[2].toUpperCase(Locale.ROOT)));
			break;
		case "wait":
			host.tick(Integer.parseInt(w[1]));
			break;
		case "show":
			show(host, host.player(w[1]));
			break;
		case "items":
			for (World each : host.server.getWorlds()) {
				for (Entity entity : each.getEntities()) {
					if (entity instanceof Item) {
						host.server.show("item at " + entity.getLocation() + ": " + describe(((Item) entity).getItemStack()));
					}
				}
			}
			break;
		default:
			if (w.length < 2 || !w[1].startsWith("/")) {
				throw new IllegalArgumentException();
			}
			host.type(w[0], line.substring(line.indexOf('/')));
		}
	}

	static void show(Host host, Player player) {
		Location at = player.getLocation();
		host.server.show(player.getName() + " at " + at + String.format(Locale.ROOT, " yaw %.1f pitch %.1f", at.getYaw(), at.getPitch()));
		for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
			if (player.getInventory().getItem(slot) != null) {
				host.server.show("  slot " + slot + ": " + describe(player.getInventory().getItem(slot)));
			}
		}
		Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			host.server.show("  sidebar " + sidebar.getDisplayName());
			for (Map.Entry<String, Integer> score : sidebar.getScores().entrySet()) {
				host.server.show("    " + score.getKey() + " = " + score.getValue());
			}
		}
	}

	static String describe(ItemStack stack) {
		String name = stack.getItemMeta().getDisplayName();
		return stack.getType() + " x" + stack.getAmount() + (name == null ? "" : " " + name);
	}
}
