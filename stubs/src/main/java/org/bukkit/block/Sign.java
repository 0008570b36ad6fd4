// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.block;

import org.bukkit.Bukkit;

public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public void update() {
		block.lines = lines.clone();
		Bukkit.getServer().show("sign " + block.getLocation().getBlockX() + " " + block.getLocation().getBlockY() + " "
				+ block.getLocation().getBlockZ() + ": " + String.join(" | ", lines));
	}
}
