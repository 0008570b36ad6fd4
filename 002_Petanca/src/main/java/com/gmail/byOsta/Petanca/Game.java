package com.gmail.byOsta.Petanca;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

/**
 * Listener for a petanca match: pins the player whose turn it is to the throwing spot, measures
 * each thrown ball against the jack, scales throw speed, and runs the end of match. The static
 * helpers are shared by other classes.
 */
public class Game implements Listener {

	/**
	 * Static and set only by the constructor, so reset, siguiente and RemoveItemsArena need a Game
	 * to have been built first.
	 */
	private static Main plugin;
	
	public Game(Main main) {		
		plugin = main;					// Obtener la instancia de la clase Main
	}
	
	
	// Evento para que el @turno del Jugador no pueda moverse
	@EventHandler
	public void onMoveTurn(PlayerMoveEvent event) {		
		Player player = event.getPlayer();		// Obtener el jugador que ejerza el evento
		String arena = Main.games.get(player.getName()); 


		// Mientras que haya algún jugador jugando
		if(plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno") != null) {
			
			// Si el jugador que ejerza el evento es el @turno
			if(plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno").equalsIgnoreCase(player.getName())) {
				// Obtener la localización del tirador de la arena "arena" y comprobar si se ha movido
				Double x1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.x");		// Obtener coordenada x
				Double y1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.y");		// Obtener coordenada y
				Double z1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.z");		// Obtener coordenada z

				
				// El bloque es el suelo de la coordenada guardada: 10.5 -> 10, -10.5 -> -11
				int x = (int) Math.floor(x1);															// Bloque de la coordenada x

				int y = (int) Math.floor(y1);															// Bloque de la coordenada y

				int z = (int) Math.floor(z1);															// Bloque de la coordenada z
				
				
				// The player's own yaw and pitch are kept, so snapping back fixes only the
				// position and the player can still aim.
				float yawFloat = player.getLocation().getYaw(); 		// yaw
				float pitchFloat = player.getLocation().getPitch();	// pitch
				
				String world =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");		// Obtener mundo de la arena
				// The location is rebuilt at the block centre, adding .5 to the block.
				Location loc = new Location(Bukkit.getWorld(world), x + .5  , y + .5 , z + .5 , yawFloat, pitchFloat);			// Creación una nueva localizacion para comprobar la posición

				
				// Only X and Z are checked, so jumping in place is allowed. Leaving the block on
				// either axis snaps the player back.
				if(player.getLocation().getBlockX() != x) {
					player.teleport(loc);
				}
				
				if(player.getLocation().getBlockZ() != z) {
					player.teleport(loc);
				}
			}
		}
		
	}
	
	
	// Método que resetea una arena para comprobación del cartelito y poder usarla nuevamente.
	public static void reset(String arena) {		
		plugin.getConfig().set("Petanca.Arenas." + arena + ".enJuego" , false);							// Decirle al config que no está en juego la arena	
		plugin.getConfig().getConfigurationSection("Petanca.Arenas." + arena).set("Puntuaciones", null);	// Borrar las puntuaciones
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	// Obtener lista de jugadores de la arena "arena"
		listajugadores.clear();																				// Borrar a los usuarios instanciados contenidos en la lista de jugadores
		plugin.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores" , listajugadores);			// Resetear la lista de jugadores
		plugin.getConfig().set("Petanca.Arenas." + arena + ".playersjugando" , 0);							// Resetear el conteo de jugadores de la arena	
		// The turn is set to "" rather than removed, so the null checks in both handlers still
		// pass. No name equals "", so any drop gets the not-your-turn message.
		plugin.getConfig().set("Petanca.Arenas." + arena + ".turno" , "");									// Resetear el @turno
		plugin.saveConfig();																				// Guardar los cambios
		RemoveItemsArena(arena);																			// Remover los items de la arena
		
		// Revisar que cartel se debe actualizar
		int xsigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.x");				// Obtener la coordenada x del cartel
		int ysigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.y");				// Obtener la coordenada y del cartel
		int zsigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.z");				// Obtener la coordenada z del cartel
		// The sign lives in the lobby world, not the arena world.
		String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");					// Obtener el mundo del LOBBY general de petanca	
		Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);		// Crear una nueva localización con esas coordenadas
		Signs.signUpdater(locsigns);																// Llamar al registro de mantenimiento de carteles de cara a actualizar el cartel de esa localización en concreto
		
	}
	
	
	// Método para definir quien DEBERÍA ser el siguiente turno ----> LANZADOR
	public static void siguiente(String arena, Player player) {
		// Passes the turn to the next name in the list. For [A, B, C], B hands it to C. When C
		// finishes, pos equals total, so the match either ends or goes back to A. A name not in
		// the list gives pos 0, so A gets the turn.
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	// Obtener lista de jugadores de la arena "arena"
		
		int pos = listajugadores.indexOf(player.getName());
		
		pos += 1;
		
		int total = listajugadores.size();
		
		
		// Si aún quedan jugadores por lanzar
		if(pos < total) {
			// Definir @turno y Teletransportar
			plugin.getConfig().set("Petanca.Arenas." + arena + ".turno" , listajugadores.get(pos));	// Definir nuevo @turno		
			plugin.saveConfig();																		// Guardar cambios
			

			// Obtener información de la localización del tirador
			String name =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno");	 	// Obtener nombre del usuario que tiene el @turno

			Double x = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.x");	 // Obtener coordenada x
			Double y = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.y");	 // Obtener coordenada y
			Double z = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.z");	 // Obtener coordenada z
			String yaw =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".tirador.yaw");
			float yawFloat = Float.parseFloat(yaw);
			String pitch =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".tirador.pitch");
			float pitchFloat = Float.parseFloat(pitch);
			String world =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");		
			Location loc = new Location(Bukkit.getWorld(world) , x , y , z, yawFloat, pitchFloat);	// Creación de una nueva localización
				
			// Every listed name is expected to be online, because getPlayer is dereferenced
			// directly.
			Bukkit.getPlayer(name).teleport(loc);												// Teletransportar para lanzar al jugador con el nuevo @turno
		}
		
		
		// Si el numero de la pos alcanza la cantidad de usuarios lanzadores
		if(total == pos) {
			// Si ya ha tirado más de 3 veces
			if(Main.turno.get(player.getName()) > 3) {	
				
				
				// Keeps the arena marked busy during the results window. The cleanup task at 80
				// ticks clears it.
				plugin.getConfig().set("Petanca.Arenas." + arena + ".enJuego" , true);	// Marcar la arena como en juego
			

				// Obtener lista de jugadores de la arena
				final List<String> listaplayers = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	

				
				
				
				Main.ganador.put(arena, "secreto");		// Inicializar jugador ganador
				
				// Determinar que jugador ha quedado más cerca del boliche
				for(String name: listaplayers) {
					Bukkit.getPlayer(name).sendMessage(Main.TAG + ChatColor.AQUA + "Partida terminada");
					Bukkit.getPlayer(name).sendMessage(Main.TAG + ChatColor.AQUA + "Analizando resultados, espere...");
					
					
					Double puntuacion1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".Puntuaciones." + name);
					Double puntuacion2 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".Puntuaciones." + Main.ganador.get(arena));			
					
					if(puntuacion2 != null) {
						// Lower distance wins. Only a strictly smaller value replaces the current
						// holder, so on a tie the earlier name stays.
						if(puntuacion1 < puntuacion2) {
							Main.ganador.put(arena, name);
						}
					}		
				}
						
				
				// Mostrar el resultado y que jugador ha ganado, quitar los items y teletransportar
				final Double puntuacion1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".Puntuaciones." + Main.ganador.get(arena));	// Obtener la puntuación del ganador
				// Truncates rather than rounds, for example 3.45678 -> "3.456".
				DecimalFormat df = new DecimalFormat("##.###");
				df.setRoundingMode(RoundingMode.DOWN);
				
				// The three tasks run in order: results at 60 ticks (3 s), lobby teleport and
				// fireworks at 70, config cleanup at 80. They use the list captured above, so
				// clearing ListaDeJugadores at 80 does not affect the earlier tasks.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					public void run() {
						for(String name: listaplayers) {
							Bukkit.getPlayer(name).sendMessage(Main.TAG + ChatColor.AQUA + "El ganador es: " + ChatColor.GOLD + Main.ganador.get(arena) + ChatColor.AQUA + " con una distancia de: " + ChatColor.GOLD + df.format(puntuacion1) + ChatColor.AQUA +"m");	
							
							RemoveItemsArena(arena);	
						}
					}
				}, 60L);
				
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@SuppressWarnings("deprecation")
					public void run() {
						for(String name: listaplayers) {		// Para cada usuario de la lista
							
							
							// LOBBY DE PETANCA
							// Definir localización del LOBBY de petanca
							double x = plugin.getConfig().getDouble("Petanca.Lobby.x");
							double y = plugin.getConfig().getDouble("Petanca.Lobby.y");
							double z = plugin.getConfig().getDouble("Petanca.Lobby.z");
							String yaw = plugin.getConfig().getString("Petanca.Lobby.yaw");
							float yawFloat = Float.parseFloat(yaw);
							String pitch = plugin.getConfig().getString("Petanca.Lobby.pitch");
							float pitchFloat = Float.parseFloat(pitch);
							String world = plugin.getConfig().getString("Petanca.Lobby.world");	// Obtener el mundo del LOBBY
								
							Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);	// Crear una nueva localización con esos valores
							Bukkit.getPlayer(name).teleport(loc);													// Teletransportar al jugador al lobby de petanca
								
							// The winner is read from Main.ganador when the task runs, not when it
							// was scheduled.
							Player ganador = Bukkit.getPlayer(Main.ganador.get(arena));								// Obtener el jugador ganador

							// Lanzar 20 fuegos artificiales sobre el ganador
							for(int i = 0; i < 20; i++) {
							    // This loop sits inside the per-player loop, so 20 fireworks are
							    // spawned per listed player. Three players give 60.
							    Firework fw = (Firework) ganador.getWorld().spawnEntity(ganador.getLocation(), EntityType.FIREWORK);
						        
								FireworkMeta fwm = fw.getFireworkMeta();
						        
						        FireworkEffect effect = FireworkEffect.builder().withColor(Color.GREEN).with(FireworkEffect.Type.STAR).withFade(Color.WHITE).build();
						        fwm.addEffect(effect);
						        
						        fwm.setPower(1);
						        fw.setFireworkMeta(fwm);
							}
								
							// Borrar el scoreboard de la lista de jugadores de la arena
							ScoreboardManager manager = Bukkit.getScoreboardManager();
							// A fresh, empty scoreboard removes the petanca sidebar.
							Bukkit.getPlayer(name).setScoreboard(manager.getNewScoreboard());
								
								
						}
					}
				}, 70L);
				
				
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					public void run() {
							
						// Same resets as reset(), except RemoveItemsArena, which already ran at 60
						// ticks. Keep the two in step.
						plugin.getConfig().getConfigurationSection("Petanca.Arenas." + arena).set("Puntuaciones", null);						
						List<String> listadejugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	
						listadejugadores.clear();																			
						plugin.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores" , listadejugadores);					
						plugin.getConfig().set("Petanca.Arenas." + arena + ".playersjugando" , 0);							
						plugin.getConfig().set("Petanca.Arenas." + arena + ".turno" , "");									
						plugin.getConfig().set("Petanca.Arenas." + arena + ".enJuego" , false);								
						plugin.saveConfig();																				
						
						// Revisar que cartel se debe actualizar
						int xsigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.x");			// Obtener la coordenada x del cartel
						int ysigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.y");			// Obtener la coordenada y del cartel
						int zsigns = plugin.getConfig().getInt("Petanca.Arenas." + arena + ".sign.z");			// Obtener la coordenada z del cartel
						String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");				// Obtener el mundo del LOBBY general de petanca	
						Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);	// Crear una nueva localización con esas coordenadas
						Signs.signUpdater(locsigns);
					
					}
				}, 80L);
				
								
				
				// Stops the code below from starting another round.
				return;																																														// TERMINA LA PARTIDA
			}
			
			// Objetivo del método, continua el turno --------> No termina la partida
			plugin.getConfig().set("Petanca.Arenas." + arena + ".turno" , listajugadores.get(0));	// Definir el primer jugador como nuevo @turno
			plugin.saveConfig();																	// Guardar cambios
				
			// Teletransportar al primer @turno
			
			// Obtener información de la localización del tirador
			String name =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno");	 	// Obtener nombre del usuario que tiene el @turno
			
			Double x = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.x");	 // Obtener coordenada x
			Double y = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.y");	 // Obtener coordenada y
			Double z = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".tirador.z");	 // Obtener coordenada z
			String yaw =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".tirador.yaw");
			float yawFloat = Float.parseFloat(yaw);
			String pitch =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".tirador.pitch");
			float pitchFloat = Float.parseFloat(pitch);
			String world =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");		
			Location loc = new Location(Bukkit.getWorld(world) , x , y , z, yawFloat, pitchFloat);	// Creación de una nueva localización

			Bukkit.getPlayer(name).teleport(loc);												// Teletransportar para lanzar al jugador con el @turno correspondiente
			
		}
	}
	
	
	// Controlar el tiro de la bola según el @turno del jugador
	@EventHandler
	public void onDropTurn(PlayerDropItemEvent event) {		
		
		final Item item = event.getItemDrop();			// Obtener el item tirado
		final Player player = event.getPlayer();		// Obtener el jugador que ejerza el evento
		String arena = Main.games.get(player.getName()); 

		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	// Lista de Jugadores
		
		// Mientras que a partida no haya terminado y el jugador esté en una arena de petanca (Si no fuera por esto, le daría una nullpoiterexception)
		if(listajugadores.contains(player.getName()) && plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno") != null) {
			
		
				// Si es el @turno del jugador
				if(plugin.getConfig().getString("Petanca.Arenas." + arena + ".turno").equalsIgnoreCase(player.getName())) {
					
					// The ball must be the material assigned to this player, and its display name
					// must contain the marker text.
					Material material = Main.materiales.get(Main.materialint.get(player.getName())); 	// Material de la bola asignado al jugador
				
					if(item.getItemStack().getType() == material) {				
					
				
						if(item.getItemStack().getItemMeta().hasDisplayName() && item.getItemStack().getItemMeta().getDisplayName().contains("Bola de petanca")) {	// Para que no se tiren otros items molestos o drop por comandos
																						
							player.sendMessage(Main.TAG + ChatColor.AQUA + "Calculando distancia...");
							// Locks the turn while the ball is in flight. Any further drop from a
							// player not named "secreto" is cancelled as not their turn.
							plugin.getConfig().set("Petanca.Arenas." + arena + ".turno" , "secreto");
							plugin.saveConfig();
						
							// Calcular la distancia cuando la bola haya caído
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {	
									
								// The suppression covers the name-based Bukkit.getOfflinePlayer
								// calls used as scoreboard entries below.
								@SuppressWarnings("deprecation")
								public void run() { 
									// Quien haya salido del servidor durante el vuelo ya no está en la lista
									listajugadores.retainAll(plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores"));
									
									// The item's position is read 140 ticks (7 s) after the throw,
									// once it has settled.
									Double x1 = item.getLocation().getX();									// Obtener coordenada x del item
									Double z1 = item.getLocation().getZ();									// Obtener coordenada z del item
											
									Double x2 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".boliche.x");  	 // Obtener coordenada x del boliche
									Double z2 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".boliche.z");  	 // Obtener coordenada z del boliche
												
									// Altura fija para medir sólo la distancia horizontal
									Double y3 = 65D;	
											
									String world =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");	 // Obtener mundo de la arena	
											
									Location item1 = new Location(Bukkit.getWorld(world), x1, y3, z1);		// Creación de una nueva localización con las coordenadas x,y,z
									Location boliche = new Location(Bukkit.getWorld(world), x2, y3, z2);	// Creación de una nueva localización con las coordenadas x,y,z
											
									Double distancia = boliche.distance(item1);								// Obtener la distancia entre las 2 localizaciones
											
									DecimalFormat df = new DecimalFormat("###.###"); 						// Formateador
									df.setRoundingMode(RoundingMode.DOWN);
											
									// Avisar a todos los usuarios de la arena
									for(String name: listajugadores) { 
										Bukkit.getPlayer(name).sendMessage(Main.TAG + ChatColor.AQUA + "El jugador " + ChatColor.GOLD + player.getName() + ChatColor.AQUA + " ha hecho una distancia de: " + ChatColor.GOLD + df.format(distancia) + ChatColor.AQUA +"m");	
									}	
											
									// Only a strictly smaller distance replaces the stored best. A
									// tie keeps the old one.
									Double anterior = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".Puntuaciones." + player.getName());		// Obtener la puntuación del jugador
							
									// Decidir la nueva puntuación del jugador
									if(distancia < anterior) {
																		
										plugin.getConfig().set("Petanca.Arenas." + arena + ".Puntuaciones." + player.getName() , distancia);	// Guardar la nueva distancia
										plugin.saveConfig();																					// Guardar cambios
										player.sendMessage(Main.TAG + ChatColor.AQUA + "Tu nueva marca es " + ChatColor.GREEN +"mejor" + ChatColor.AQUA + " que la anterior, enhorabuena");
											
										ScoreboardManager manager = Bukkit.getScoreboardManager();	// Creación del scoreboard manager 
										Scoreboard board = manager.getNewScoreboard();				// Creación de un nuevo scoreboard
											
										// A new board is built on every improvement, so
										// registering "test" never clashes with an existing
										// objective.
										Objective objective = board.registerNewObjective("test", "dummy");	// Registrar un nuevo objetivo
										objective.setDisplaySlot(DisplaySlot.SIDEBAR);						// Definir la posición del scoreboard.
											
										objective.setDisplayName(ChatColor.GOLD + "Petanca!");				// Nombre del scoreboard
											
										// Cambiar las puntuaciones de los jugadores de la arena "arena"
										for (final String jugador : listajugadores) {				// Cada jugador de la arena "arena"

											Double distancia2 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".Puntuaciones." + jugador);
											
											// Names longer than 7 characters are cut, for example
											// "Jugador123" -> "Jugador: 4.5".
											if(jugador.length() > 7) {

												// Any distance above 90 is shown as 100.
												if(distancia2 > 90.0) {
													Score score = objective.getScore(Bukkit.getOfflinePlayer(jugador.substring(0,7) + ": " + ChatColor.GREEN + "100"));
													// Every entry gets score 4. The distance is carried
													// in the entry text, not the number.
													score.setScore(4);
												} else {
													Score score = objective.getScore(Bukkit.getOfflinePlayer(jugador.substring(0,7) + ": " + ChatColor.GREEN + df.format(distancia2)));
													score.setScore(4);
												}
												
											} else {

												if(distancia2 > 90.0) {
													Score score = objective.getScore(Bukkit.getOfflinePlayer(jugador + ": " + ChatColor.GREEN + 100));
													score.setScore(4);
												} else {
													Score score = objective.getScore(Bukkit.getOfflinePlayer(jugador + ": " + ChatColor.GREEN + df.format(distancia2)));
													score.setScore(4);
												}
												
											}

										}
											
										for (String jugador : listajugadores) {
											// All listed players share the same board instance.
											Bukkit.getPlayer(jugador).setScoreboard(board);
										}	
											
									} else {
										player.sendMessage(Main.TAG + ChatColor.AQUA + "Tu nueva marca es" + ChatColor.RED + " peor" + ChatColor.AQUA + " que la anterior, te quedas con la vieja :)");
									}
										
										
										
									// Aumentar los turnos del jugador lanzador
									Main.turno.put(player.getName(), Main.turno.get(player.getName()) + 1);
										
									
									// OBTENER POSICIÓN PARA QUE SIGUIENDO VIENDO LA PARTIDA
									double x = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".espectador.x");	
									double y = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".espectador.y");
									double z = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".espectador.z");
									String yaw = plugin.getConfig().getString("Petanca.Arenas." + arena + ".espectador.yaw");
									float yawFloat = Float.parseFloat(yaw);
									String pitch = plugin.getConfig().getString("Petanca.Arenas." + arena + ".espectador.pitch");
									float pitchFloat = Float.parseFloat(pitch);
									// Uses the arena world read for the measurement.
									Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);	// Creamos con esos datos una localizacioin
									player.teleport(loc);																// Teletransportamos al jugador al "espectador"	
									
									// The thrower is moved to the spectator spot first, then
									// siguiente teleports the next player to the throwing spot.
									siguiente(arena, player);																// Llamar al método siguientes para definir quien será el siguiente @turno
								}
							}, 140L);
					} else {
						// Cancelling the drop keeps the item in the inventory.
						event.setCancelled(true);
						player.sendMessage(Main.TAG + ChatColor.RED + "Eso no es una bola de petanca");
					}	
				} else {
					event.setCancelled(true);
					player.sendMessage(Main.TAG + ChatColor.RED + "Este no es tu item");
				}
			} else {
				event.setCancelled(true);
				player.sendMessage(Main.TAG + ChatColor.RED + "Aun no es tu turno para tirar");	
			}
		}
	}
	
	
	// Aplicar el multiplicador de velocidad de la arena al item tirado
	@EventHandler
	public void onDropVelocity(PlayerDropItemEvent event) {		
		
		final Item item = event.getItemDrop();			// Obtener el item tirado
		final Player player = event.getPlayer();		// Obtener el jugador que ejerza el evento
		
		
		// Si el jugador está en una arena de petanca
		if(Main.games.containsKey(player.getName())) {
		
			String arena = Main.games.get(player.getName()); 
	
			List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");	// Lista de Jugadores
			
			if(listajugadores.contains(player.getName())) {
						
				Double velocity = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".VelocityMultiplicator");			// Obtener multiplicador de la arena
				// Scales all three axes. For example, multiplier 2 turns (0.1, 0.2, 0.3) into
				// (0.2, 0.4, 0.6).
				item.setVelocity(new Vector(item.getVelocity().getX(), item.getVelocity().getY(), item.getVelocity().getZ()).multiply(velocity));				
			}
		}
			
	}
	
	
	/**
	 * Removes every dropped item inside the arena's X/Z box, at any height, in the arena world.
	 */
	public static void RemoveItemsArena(String arena) {
		
		String world =  plugin.getConfig().getString("Petanca.Arenas." + arena + ".world");			// Obtener nombre del mundo de la arena arena

		for(Entity e : plugin.getServer().getWorld(world).getEntities()) {								// Para cada entidad de la arena
			if(e instanceof Item) {																		// Si se encuentra un item
				
				Double x = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos1.x");			// Obtener coordenada x de la pos1 de la arena arena
				Double y = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos1.y");			// Obtener coordenada y de la pos1 de la arena arena
				Double z = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos1.z");			// Obtener coordenada z de la pos1 de la arena arena
								
				Double x1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos2.x");		// Obtener coordenada x de la pos2 de la arena arena
				Double y1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos2.y");		// Obtener coordenada y de la pos2 de la arena arena
				Double z1 = plugin.getConfig().getDouble("Petanca.Arenas." + arena + ".pos2.z");		// Obtener coordenada z de la pos2 de la arena arena
				
				
				
				// Height is not checked, so items above or below the box are removed too.
				if(isInside(e.getLocation() , new Location(Bukkit.getWorld(world) , x , y , z) , new Location(Bukkit.getWorld(world) , x1 , y1 , z1))) {
					e.remove();
				}
				
			}
		}
	}
	
	
	/**
	 * Corners are cut to block coordinates, and the point is compared inclusively as a double.
	 * With corner X values of 5.7 and 10.2 the range is 5 to 10, so 10.5 falls outside. Y and
	 * world are not compared.
	 */
	public static boolean isInside(Location loc, Location l1, Location l2) {
		
		// Obtener las coordenadas más grandes o menores para evitar errores de comprobación.
		int x1 = Math.min(l1.getBlockX(), l2.getBlockX());
		int z1 = Math.min(l1.getBlockZ(), l2.getBlockZ());
		int x2 = Math.max(l1.getBlockX(), l2.getBlockX());
		int z2 = Math.max(l1.getBlockZ(), l2.getBlockZ());

		// Comprobación de estar entre las coordenadas X y Z
		if ((loc.getX() >= x1 && loc.getX() <= x2) && (loc.getZ() >= z1 && loc.getZ() <= z2)) {
			return true;
		} else {
			// No está dentro
			return false;
		}
	}
	
}
