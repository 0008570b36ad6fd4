// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit;

public enum Material {
	AIR, WALL_SIGN, SIGN_POST, SPONGE, DIAMOND_BLOCK, GOLD_BLOCK, IRON_BLOCK, EMERALD_BLOCK, REDSTONE_BLOCK, LAPIS_BLOCK, COAL_BLOCK, GLOWSTONE
}
