package com.gmail.byOsta.Petanca;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

public class Join implements Listener {
	
	private static Main plugin;
    
    public Join (Main main) {
        plugin = main;
       }
    
    public void empezarPartida(String arena) {	//Esto empieza cuando el ultimo jugador entra
    	int n = 0;
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." +arena+".ListaDeJugadores");
		for (String player : listajugadores) 	//Dar bolas
		{
			Main.materialint.put(player, n);		//Meter en el mapa material de cada player el numero para obtener la lista que coge el material
			n++;
			Main.turno.put(player,1);				//Primer turno del primer jugador

		    Material material = Main.materiales.get(Main.materialint.get(player));
		    ItemStack bola = new ItemStack(material, 1);
		    ItemMeta bolameta = bola.getItemMeta();
		    bolameta.setDisplayName(ChatColor.GREEN + "Bola de petanca");
		    bola.setItemMeta(bolameta);
		    Bukkit.getPlayer(player).getInventory().addItem(bola);
		    bolameta.setDisplayName(ChatColor.YELLOW + "Bola de petanca");
		    bola.setItemMeta(bolameta);
		    Bukkit.getPlayer(player).getInventory().addItem(bola);
		    bolameta.setDisplayName(ChatColor.LIGHT_PURPLE + "Bola de petanca");	//Aqui se hace usando Item Meta para cambiar el nombre de las bolas
		    bola.setItemMeta(bolameta);
		    Bukkit.getPlayer(player).getInventory().addItem(bola);
		    
		    plugin.getConfig().set("Petanca.Arenas."+arena+".Puntuaciones.secreto", 1000d);					//Guarda puntuacion inicial de cada jugador
		    plugin.getConfig().set("Petanca.Arenas."+arena+".Puntuaciones."+player,100d);
		    plugin.saveConfig();																			//Para que se guarde esa info				   			         
		}
		//Dar el turno empezando en el primer jugador
		if (!listajugadores.isEmpty())
		{
			plugin.getConfig().set("Petanca.Arenas." +arena+".turno", listajugadores.get(0));	//Primer turno en el primer jugador que se unió
			plugin.saveConfig();
		}
	    //Teletransportar al tirador
		String name = plugin.getConfig().getString("Petanca.Arenas." +arena+".turno");			//Cojo el nombre del que tiene el turno atm
	    Double x = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".tirador.x");
	    Double y = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".tirador.y");
	    Double z = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".tirador.z");
	    String yaw = plugin.getConfig().getString("Petanca.Arenas." + arena+ ".tirador.yaw");
	    float yawFloat = Float.parseFloat(yaw);
	    String pitch = plugin.getConfig().getString("Petanca.Arenas." + arena+ ".tirador.pitch");
	    float pitchFloat = Float.parseFloat(pitch);
	    String world = plugin.getConfig().getString("Petanca.Arenas." +arena+".world");
	    
	    Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
	    if (name != null && !name.isEmpty())
	    {
	    	Bukkit.getPlayer(name).teleport(loc);
	    }
	    //Dejar el boliche
	    Double x2 = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".boliche.x");
	    Double y2 = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".boliche.y");
	    Double z2 = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".boliche.z");
	    Location locboli = new Location(Bukkit.getWorld(world), x2, y2 + 0.5, z2);
	    ItemStack bola = new ItemStack(Main.boliche, 1);
	    ItemMeta bolameta = bola.getItemMeta();
	    bolameta.setDisplayName(ChatColor.AQUA + "Boliche");
	    bola.setItemMeta(bolameta);
	    if (!listajugadores.isEmpty())		//Solo si hay jugadores en la arena
	    {
	    	locboli.getWorld().dropItem(locboli, bola).setVelocity(new Vector(0d, 0.1d, 0d));
	    }
	    //Meter en el scoreboard
	    // Get a fresh Scoreboard
	    ScoreboardManager manager = Bukkit.getScoreboardManager();
	    Scoreboard board = manager.getNewScoreboard();
	         
	    // Create a new Objective  || The name is just for plugins, not display
	    Objective objective = board.registerNewObjective("test", "dummy");
	         
	    // Now we set what type of display slot we want.
	    // SIDEBAR being for the Right side of the screen.
	    objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	         
	    //Now we set the Display name of the objective
	    objective.setDisplayName(ChatColor.GOLD + "Petanca!");
	         
	    //Now we add new Scores to a player
	    for (String player : listajugadores)
	    {
		    if (player.length() > 9)	//Recortar el nombre de jugador a 9 caracteres
		    {
			    Score score = objective.getScore(Bukkit.getOfflinePlayer(player.substring(0, 9)+": " + ChatColor.GREEN + 100));
			    score.setScore(4);
				continue;
		    }
		    Score score = objective.getScore(Bukkit.getOfflinePlayer(player+": " + ChatColor.GREEN + 100));
		    score.setScore(4);
	    }
	    for (String player : listajugadores)
	    {
	    	Bukkit.getPlayer(player).setScoreboard(board);
	    } 
    }
    
    public static void salir(String arena, Player player)		//Como salir de una partida
    {
    	int jugadores = plugin.getConfig().getInt("Petanca.Arenas." +arena+".playersjugando");
    	jugadores--;
    	plugin.getConfig().set("Petanca.Arenas." +arena+".playersjugando", jugadores);
    	List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." +arena+".ListaDeJugadores");
    	listajugadores.remove(player.getName());
        plugin.getConfig().set("Petanca.Arenas." +arena+".ListaDeJugadores", listajugadores);
        plugin.saveConfig();
        Main.games.remove(player.getName());
	    Double x = plugin.getConfig().getDouble("Petanca.Lobby.x");
	    Double y = plugin.getConfig().getDouble("Petanca.Lobby.y");
	    Double z = plugin.getConfig().getDouble("Petanca.Lobby.z");
	    String yaw = plugin.getConfig().getString("Petanca.Lobby.yaw");
	    float yawFloat = Float.parseFloat(yaw);
	    String pitch = plugin.getConfig().getString("Petanca.Lobby.pitch");
	    float pitchFloat = Float.parseFloat(pitch);
	    String world = plugin.getConfig().getString("Petanca.Lobby.world");
    	Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
    	player.teleport(loc);
	    player.sendMessage(Main.TAG + ChatColor.AQUA + "Has salido de la arena " + arena);
	    int xsigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.x");
	    int ysigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.y");
	    int zsigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.z");
	    String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");
	    Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);
	    Signs.signUpdater(locsigns);
    }
    @EventHandler
    public void onPlayerEnters(PlayerInteractEvent event)	//Lo de teletransportarse
    {
    	Player player = event.getPlayer();
		if ((event.getAction() == Action.RIGHT_CLICK_BLOCK) && ((event.getClickedBlock().getType() == Material.WALL_SIGN) || (event.getClickedBlock().getType() == Material.SIGN_POST)))		
		{
		  Sign sign = (Sign) event.getClickedBlock().getState();
		  if (sign.getLine(0).equalsIgnoreCase(Main.TAG.replace(" ", "")))		//es el cartel del juego?
		  {				  
			  String arena = sign.getLine(1);
			  int maxjugadores, jugadores;
			  if (sign.getLine(2).equalsIgnoreCase(ChatColor.RED + "Salir"))
			  {
				  if (plugin.getConfig().getStringList("Petanca.Arenas." +Main.games.get(player.getName())+".ListaDeJugadores").contains(player.getName()))
			  	  {
			  		  String arena1 = Main.games.get(player.getName());
			  		  if (!(plugin.getConfig().getBoolean("Petanca.Arenas." +arena1+".enJuego")))
			  		  {
			  			  salir(arena1, player);
			  		  }
			  		  else
			  		  {
			  			  
			  			  player.sendMessage(Main.TAG + ChatColor.RED + "Si la arena está en juego, no puedes salir");
			  		  }
			  	  }
			  	  else
			  	  {
			  		  player.sendMessage(Main.TAG + ChatColor.RED + "No has entrado a ninguna arena");
			  	  }
			  }
			  else if (plugin.getConfig().getStringList("Petanca.ListaDeArenas").contains(arena))		//Contains?
			  {
				  if (plugin.getConfig().getBoolean("Petanca.Arenas." + arena + ".enabled"))			//Arena enabled?
				  {
					  List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." +Main.games.get(player.getName())+".ListaDeJugadores");
					  if (!listajugadores.contains(player.getName()))	//Ya estoy dentro?
					  {
								  
						  if (!(plugin.getConfig().getBoolean("Petanca.Arenas." +arena+".enJuego")))	//La arena está en juego?
						  {
							  maxjugadores = plugin.getConfig().getInt("Petanca.Arenas." +arena+".players");
							  jugadores = plugin.getConfig().getInt("Petanca.Arenas." +arena+".playersjugando");
							  if (jugadores < maxjugadores)		//En la arena caben mas jugadores?
							  {
								  jugadores++;
								  plugin.getConfig().set("Petanca.Arenas." +arena+".playersjugando", jugadores);			//Sumar players +1
					    		  List<String> listadejugadores = plugin.getConfig().getStringList("Petanca.Arenas." +arena+".ListaDeJugadores");
					    		  listadejugadores.add(player.getName());
							      plugin.getConfig().set("Petanca.Arenas." +arena+".ListaDeJugadores", listadejugadores);	//Entrar en la lista de jugadores
							      plugin.saveConfig();
							      Main.games.put(player.getName(), arena);
							      player.sendMessage(Main.TAG + ChatColor.AQUA +"Has entrado en la partida, " + jugadores + "/" + maxjugadores);
							      
								  
								  //Teletransportar al espectador
							      Double x = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".espectador.x");
							      Double y = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".espectador.y");
							      Double z = plugin.getConfig().getDouble("Petanca.Arenas." +arena+".espectador.z");
							      String yaw = plugin.getConfig().getString("Petanca.Arenas." + arena+ ".espectador.yaw");
							      float yawFloat = Float.parseFloat(yaw);
							      String pitch = plugin.getConfig().getString("Petanca.Arenas." + arena+ ".espectador.pitch");
							      float pitchFloat = Float.parseFloat(pitch);
							  	  String world = plugin.getConfig().getString("Petanca.Arenas." +arena+".world");
							  	  Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
							  	  
							  	  //Moverme a la arena
							  	  player.teleport(loc);
							  	  //Refresh signs
							  	  int xsigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.x");
							      int ysigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.y");
							      int zsigns = plugin.getConfig().getInt("Petanca.Arenas." +arena+".sign.z");
							      String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");
							      Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);
							      Signs.signUpdater(locsigns);
							      
							      if (jugadores == maxjugadores) 			//Si todos los jugadores han entrado, empezar la partida
							      {												   				 								      		
				    	    		 player.sendMessage(Main.TAG + ChatColor.AQUA + "La partida empezará en 15s");
				    	    		 plugin.getConfig().set("Petanca.Arenas." +arena+ ".enJuego", true); //Arena en juego = true aqui para que no se metan mas jugadores mientras empieza la partida
				    	    		 plugin.saveConfig();
				    	    		 
				    	    		 //Vaciar el inventario antes de empezar
				    	    		 for (String jugador : listadejugadores)
				    	    		 {
				    	    			 Bukkit.getPlayer(jugador).getInventory().clear();
				    	    			 Bukkit.getPlayer(jugador).updateInventory();
				    	    		 }
				    	    		 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() 
				    	    		 {
				                         @Override
				                         public void run()
				                         {   
				                        	empezarPartida(arena);
				                         }
				    	    		  }, 300L); //Delay in ticks
							      }
							      else
							      {
							    	  int dif = maxjugadores - jugadores;
						    		  player.sendMessage(Main.TAG + ChatColor.AQUA + "Quedan " + dif +" jugadore(s) para que empiece la partida");
							      }
				    	      }
					       }
					       else
					       {
					    	   player.sendMessage(Main.TAG + ChatColor.RED + "Si la arena está en juego, no puedes entrar");
					       }			        	
					  } //end if de tu ya estas dentro
					else
					{
						 player.sendMessage(Main.TAG + ChatColor.RED + "Tu ya estás dentro de una arena");
					}
					        	
				  } //end if de enabled
				  else
				  {		
					  
					  
					  player.sendMessage(Main.TAG + ChatColor.RED + "La arena no está activada");
				  }
			  } //end contains
		  }	    			  
		}     			  
    } 
}
