// Stand-in for the host side of a Minecraft server (not rebuilt here): it loads a plugin through its
// plugin.yml and plays the players' part, one action at a time, for the console and the tests.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Host {
	public final Server server = new Server();
	private final File folder;
	private JavaPlugin plugin;
	private Map<String, Object> commands;
	private final Map<String, Player> offline = new HashMap<>();

	/** A server whose plugins keep their data under folder/plugins/. */
	public Host(File folder) {
		this.folder = folder;
		Bukkit.setServer(server);
	}

	/** Loads the plugin whose plugin.yml the loader finds, gives it plugins/NAME/ and enables it. */
	@SuppressWarnings("unchecked")
	public void enable(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	/** Disables the plugin and forgets its listeners. */
	public void disable() {
		plugin.onDisable();
		server.getPluginManager().clearPlugins();
	}

	public Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " is online");
		}
		return player;
	}

	private static Block block(Player player, int x, int y, int z) {
		return player.getWorld().getBlockAt(new Location(player.getWorld(), x, y, z));
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** The player comes online at 0.5, 65, 0.5 in world; one who comes back keeps their inventory, as a server keeps it. */
	public Player join(String name, boolean op) {
		Location spawn = new Location(server.getWorld("world"), 0.5, 65, 0.5);
		Player player = offline.containsKey(name) ? offline.remove(name) : new Player(name, op, spawn);
		player.setLocation(spawn);
		server.addPlayer(player);
		call(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		Player player = player(name);
		call(new PlayerQuitEvent(player));
		server.removePlayer(player);
		offline.put(player.getName(), player);
	}

	/** The player (or, as "console", the server's console) types a line; a command that plugin.yml names goes to the plugin. */
	public void type(String name, String line) {
		CommandSender sender = server.getConsoleSender();
		if (!name.equals("console")) {
			Player player = player(name);
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			call(event);
			if (event.isCancelled()) {
				return;
			}
			sender = player;
		}
		String[] words = line.substring(1).trim().split(" +");
		String command = null;
		for (String known : commands.keySet()) {
			if (known.equalsIgnoreCase(words[0])) {
				command = known;
			}
		}
		if (!line.startsWith("/") || command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			plugin.onCommand(sender, new Command(command), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void move(String name, Location to) {
		Player player = player(name);
		player.setLocation(to);
		call(new PlayerMoveEvent(player));
	}

	/** The player places a wall sign with these lines (missing ones are empty) in their world. */
	public void sign(String name, int x, int y, int z, String... text) {
		Player player = player(name);
		Block block = block(player, x, y, z);
		block.setType(Material.WALL_SIGN);
		String[] lines = new String[4];
		for (int i = 0; i < 4; i++) {
			lines[i] = i < text.length ? text[i] : "";
		}
		SignChangeEvent event = new SignChangeEvent(block, player, lines);
		call(event);
		Sign sign = block.getState();
		for (int i = 0; i < 4; i++) {
			sign.setLine(i, event.getLine(i));
		}
		sign.update();
	}

	public void click(String name, int x, int y, int z) {
		Player player = player(name);
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(player, x, y, z)));
	}

	/**
	 * The player drops one item of the slot from the eye, at 0.3 along the look plus 0.1 upward;
	 * when the drop is cancelled, the item goes back.
	 */
	public void drop(String name, int slot) {
		Player player = player(name);
		PlayerInventory inventory = player.getInventory();
		ItemStack stack = inventory.getItem(slot);
		if (stack == null) {
			throw new IllegalArgumentException("Slot " + slot + " is empty");
		}
		ItemStack one = stack.clone();
		one.setAmount(1);
		stack.setAmount(stack.getAmount() - 1);
		if (stack.getAmount() == 0) {
			inventory.setItem(slot, null);
		}
		Location at = player.getLocation();
		double yaw = Math.toRadians(at.getYaw()), pitch = Math.toRadians(at.getPitch());
		Item item = at.getWorld().dropItem(new Location(at.getWorld(), at.getX(), at.getY() + 1.3, at.getZ()), one);
		item.setVelocity(new Vector(-Math.sin(yaw) * Math.cos(pitch) * 0.3, -Math.sin(pitch) * 0.3 + 0.1,
				Math.cos(yaw) * Math.cos(pitch) * 0.3));
		PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
		call(event);
		if (event.isCancelled()) {
			item.remove();
			if (inventory.getItem(slot) == null) {
				inventory.setItem(slot, one);
			} else {
				stack.setAmount(stack.getAmount() + 1);
			}
		}
	}

	/** The player picks up the nearest item within 2 blocks, unless the pickup is cancelled. */
	public void pickup(String name) {
		Player player = player(name);
		Item nearest = null;
		for (Entity entity : player.getWorld().getEntities()) {
			double distance = entity.getLocation().distance(player.getLocation());
			if (entity instanceof Item && distance <= 2 && (nearest == null || distance < nearest.getLocation().distance(player.getLocation()))) {
				nearest = (Item) entity;
			}
		}
		if (nearest == null) {
			return;
		}
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player);
		call(event);
		if (!event.isCancelled()) {
			nearest.remove();
			player.getInventory().addItem(nearest.getItemStack());
		}
	}

	public void give(String name, Material material) {
		player(name).getInventory().addItem(new ItemStack(material, 1));
	}

	/** Ticks pass: each one, the items move on, then the tasks that are due run. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (World world : server.getWorlds()) {
				world.tick();
			}
			server.getScheduler().tick();
		}
	}
}
