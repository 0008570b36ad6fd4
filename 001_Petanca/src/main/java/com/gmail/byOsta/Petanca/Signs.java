package com.gmail.byOsta.Petanca;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Signs implements Listener {
	
	private static Main plugin;
    
    public Signs (Main main) {
        plugin = main;
       }
    
    public static void signUpdater(Location loc)
    {
    	World w = loc.getWorld();			//World input
    	Block a = w.getBlockAt(loc);
    	if ((a.getType() == Material.SIGN_POST)||(a.getType() == Material.WALL_SIGN))	//Es un cartel?
    	{
        	final Sign sign = (Sign) a.getState();
        	String arena = sign.getLine(1);
        	sign.setLine(0, Main.TAG.replace(" ", ""));
        	sign.setLine(1, arena);
        	if (plugin.getConfig().getBoolean("Petanca.Arenas." +sign.getLine(1)+".enabled"))
        	{
        		sign.setLine(2, ChatColor.GREEN + "ENABLED");
        	}
        	else
        	{
        		sign.setLine(2, ChatColor.RED + "DISABLED");
        	}
        	int nplayers = plugin.getConfig().getInt("Petanca.Arenas." +arena+".players");		//Cuantos necesitan para empezar
        	int nplayersjugando = plugin.getConfig().getInt("Petanca.Arenas." +arena+".playersjugando");	//Los que hay atm
        	// For example, 2 joined of 4 required shows "2/4", with green numbers and a purple
        	// slash.
        	sign.setLine(3, ChatColor.GREEN +""+ nplayersjugando + ChatColor.LIGHT_PURPLE + "/" + ChatColor.GREEN +""+ nplayers);
        	// The lines were set on a state snapshot and only appear on the block once update()
        	// writes them back.
        	sign.update();
    	}
    	else
    	{
    		Bukkit.broadcastMessage("Esto no es un cartel");
    	}
    	
    }
    @EventHandler
    public void onSign(SignChangeEvent event)
    {
    	if(event.getLine(0).equalsIgnoreCase("[Petanca]"))
		{			
			if (event.getLine(1).equalsIgnoreCase("salir"))
			{
				event.setLine(0, Main.TAG.replace(" ", ""));
				event.setLine(1, "");
				event.setLine(2, ChatColor.RED + "Salir");
			}			
			else if(plugin.getConfig().getStringList("Petanca.ListaDeArenas").contains(event.getLine(1)))
			{				
				// Join later rebuilds the sign location from these coordinates to refresh the sign
				// after players join or leave.
				plugin.getConfig().set("Petanca.Arenas." +event.getLine(1)+".sign.x", event.getBlock().getLocation().getBlockX());
				plugin.getConfig().set("Petanca.Arenas." +event.getLine(1)+".sign.y", event.getBlock().getLocation().getBlockY());
				plugin.getConfig().set("Petanca.Arenas." +event.getLine(1)+".sign.z", event.getBlock().getLocation().getBlockZ());
		        plugin.saveConfig();
				
				event.setLine(0, Main.TAG.replace(" ", ""));
				String arena = event.getLine(1);
				event.setLine(1, arena);
				if (plugin.getConfig().getBoolean("Petanca.Arenas." +event.getLine(1)+".enabled"))
				{
					event.setLine(2, ChatColor.GREEN + "ENABLED");
				}
				else
				{
					event.setLine(2, ChatColor.RED + "DISABLED");
				}
				int nplayers = plugin.getConfig().getInt("Petanca.Arenas." +arena+".players");
				int nplayersjugando = plugin.getConfig().getInt("Petanca.Arenas." +arena+".playersjugando");
				event.setLine(3, ChatColor.GREEN +""+ nplayersjugando + ChatColor.LIGHT_PURPLE + "/" + ChatColor.GREEN +""+ nplayers );
			}
			else	//La arena no existe
			{
				event.getPlayer().sendMessage(Main.TAG + ChatColor.RED + "Arena inexistente");
			}
		}
    }
}
