// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	/** Each stack is copied, with its meta, into the first empty slot. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = stack.clone();
					break;
				}
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	public int getSize() {
		return slots.length;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
