// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A flat world: blocks are AIR until the host places one, and it holds the dropped items and fireworks. */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location loc) {
		int x = loc.getBlockX(), y = loc.getBlockY(), z = loc.getBlockZ();
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(new Location(this, x, y, z)));
	}

	/** A copy, so that entities may be removed while it is walked. */
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Item dropItem(Location loc, ItemStack stack) {
		Item item = new Item(loc, stack.clone());
		entities.add(item);
		return item;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Firework firework = new Firework(loc);
		entities.add(firework);
		Bukkit.getServer().show("firework at " + loc);
		return firework;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	/** One tick: every item moves on. */
	public void tick() {
		for (Entity entity : getEntities()) {
			if (entity instanceof Item) {
				((Item) entity).tick();
			}
		}
	}
}
