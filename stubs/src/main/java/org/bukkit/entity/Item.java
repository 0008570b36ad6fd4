// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A dropped item: it falls as items do until it rests on the ground of the flat worlds. */
public class Item extends Entity {
	public static final double GROUND = 65;
	private final ItemStack stack;
	private Vector velocity = new Vector(0, 0, 0);

	public Item(Location location, ItemStack stack) {
		super(location);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	/** One tick: the position goes on by the velocity, which then loses 0.04 upward and 2 %. */
	public void tick() {
		Location l = location;
		double y = Math.max(l.getY() + velocity.getY(), GROUND);
		location = new Location(l.getWorld(), l.getX() + velocity.getX(), y, l.getZ() + velocity.getZ());
		velocity = y == GROUND ? new Vector(0, 0, 0) : new Vector(velocity.getX(), velocity.getY() - 0.04, velocity.getZ()).multiply(0.98);
	}
}
