// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().show(message);
	}
}
