// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
