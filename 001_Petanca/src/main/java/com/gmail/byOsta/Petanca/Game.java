package com.gmail.byOsta.Petanca;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

/**
 * Listens to movement and item drops to run the game: it holds the thrower in place, scores each
 * throw by its flat distance to the boliche, and hands the turn to the next player. Game state
 * lives in the plugin config under Petanca.Arenas.<arena>.
 */
public class Game implements Listener {

	//instancia del plugin
	private static Main plugin;

	//Constructor
	public Game(Main main){
		// The field is static so that reset, siguiente and RemoveItemsArena can use it, so a Game
		// must be built before those are called.
		plugin = main;
	}

	//Listeners
	//control de movimientos
	@EventHandler
	public void onMoveTurn(PlayerMoveEvent event){
		//creamos al jugador con el que interactuara el evento y su partida
		final Player player = event.getPlayer();
		final String arena = Main.games.get(player.getName());

		//Comprobamos que hay alguien tirando
		if(plugin.getConfig().getString("Petanca.Arenas."+arena+".turno") != null){
			//si el jugador tiene el turno
			if(plugin.getConfig().getString("Petanca.Arenas."+arena+".turno").equalsIgnoreCase(player.getName())){
				//comprobamos las posiciones donde debe pararse, x,y,z
				Double x1 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.x");
				Double y1 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.y");
				Double z1 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.z");
				//buscamos quitar el .5
				String xstr = x1.toString().replace(".5", "");
				int x = Integer.parseInt(xstr);
				String ystr = y1.toString().replace(".5", "");
				int y = Integer.parseInt(ystr);
				String zstr = z1.toString().replace(".5", "");
				int z = Integer.parseInt(zstr);
				//mantenemos la direccion actual del jugador
				float yawFloat = player.getLocation().getYaw();
				float pitchFloat = player.getLocation().getPitch();
				String world = plugin.getConfig().getString("Petanca.Arenas."+arena+".world");

				// Adds the 0.5 back so the player is put in the middle of the block, and keeps
				// their current yaw and pitch so they can still aim.
				Location loc = new Location(Bukkit.getWorld(world), x+0.5, y+0.5, z+0.5, yawFloat, pitchFloat);

				//parte fisica, si el jugador se mueve de la pos x se teleporta devuelta
				if(player.getLocation().getBlockX() != x){
					player.teleport(loc);
				}
				//si el jugador se mueve de la pos z se teleporta devuelta
				if(player.getLocation().getBlockZ() != z){
					player.teleport(loc);
				}
			}
		}

	}

	//Resetea una arena
	public static void reset(String arena){
		//reset a la partida
		plugin.getConfig().set("Petanca.Arenas."+arena+".enJuego", false);
		plugin.getConfig().getConfigurationSection("Petanca.Arenas."+arena).set("Puntuaciones", null);

		//borramos los datos jugadores
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
		listajugadores.clear();
		plugin.getConfig().set("Petanca.Arenas."+arena+".ListaDeJugadores", listajugadores);

		plugin.getConfig().set("Petanca.Arenas."+arena+".playersjugando", 0);
		// An empty turn rather than null keeps the null checks passing while matching no player,
		// so nobody can throw.
		plugin.getConfig().set("Petanca.Arenas."+arena+".turno", "");
		plugin.saveConfig();

		//Borra items
		RemoveItemsArena(arena);

		//actualizamos las señales
		int xsigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.x");
		int ysigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.y");
		int zsigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.z");

		// The signs are looked up in the lobby world, not the arena world.
		String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");

		Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);

		Signs.signUpdater(locsigns);
	}

	/**
	 * Passes the turn to the player after the given one. With the list [A, B, C], B gives pos 2
	 * and the turn goes to C, while C gives pos 3, which equals total and ends the round. A name
	 * not in the list gives indexOf -1, so pos is 0.
	 */
	public static void siguiente(final String arena, final Player player){
		List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
		//jugador siguiente
		int pos = listajugadores.indexOf(player.getName())+1;
		//numero de jugadores en partida para comprobar, asi nunca dara error el posible getString
		int total = listajugadores.size();
		//si la posicion es < al numero de jugadores puede seguir, asi nunca se pasara de rango
		if(pos < total){
			//mano siguiente
			plugin.getConfig().set("Petanca.Arenas."+arena+".turno", listajugadores.get(pos));
			plugin.saveConfig();
			//coordenadas
			String name = plugin.getConfig().getString("Petanca.Arenas."+arena+".turno");
			Double x = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.x");
			Double y = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.y");
			Double z = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.z");
			String yaw = plugin.getConfig().getString("Petanca.Arenas."+arena+".tirador.yaw");
			float yawFloat = Float.parseFloat(yaw);
			String pitch = plugin.getConfig().getString("Petanca.Arenas."+arena+".tirador.pitch");
			float pitchFloat = Float.parseFloat(pitch);
			String world = plugin.getConfig().getString("Petanca.Arenas."+arena+".world");
			//teleportacion
			Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
			//jugador
			Player playerloc = Bukkit.getPlayer(name);
			playerloc.teleport(loc);
		} 


		// Only the last player's throw count is checked, since everyone throws in list order and
		// so has the same count at this point.
		if(total == pos){
			//si todos los jugadores han tirado 3 seguidas
			if(Main.turno.get(player.getName()) > 3 ){
				final List<String> listaplayers = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
				//Ganador por defecto
				Main.ganador.put(arena, "secreto");

				for(String name : listaplayers){
					//Una vez se tiren 3 bolas por jugador se acaba la partida
					final Player jugador = Bukkit.getPlayer(name);
					//message de termino y analisis de resultados, parte estetica
					jugador.sendMessage(Main.TAG+ChatColor.AQUA+"Partida terminada");
					jugador.sendMessage(Main.TAG+ChatColor.AQUA+"Analizando resultados, espere...");
					//dattos de los mejores resultados
					Double puntuacion1 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".Puntuaciones."+name);

					Double puntuacion2 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".Puntuaciones."+Main.ganador.get(arena));
					//comprobamos si el jugador tiene mejor puntuacion que el anterior ganador
					if(puntuacion2 != null && puntuacion1<puntuacion2){
						Main.ganador.put(arena, name);
					}
				}
				//formato para mostrar como mucho tres decimales
				final Double puntuacion1 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".Puntuaciones."+Main.ganador.get(arena));
				// Cuts to at most three decimals without rounding up, so 4.56789 shows as 4.567.
				final DecimalFormat df = new DecimalFormat("##.###");
				df.setRoundingMode(RoundingMode.DOWN);
				//Anuncia al ganador
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(),
						new Runnable(){
					public void run(){
						for(String name : listaplayers){
							Bukkit.getPlayer(name).sendMessage(Main.TAG+ChatColor.AQUA+"El ganador es: "+ChatColor.GOLD+Main.ganador.get(arena)+ChatColor.AQUA+" con una distancia de: "+ChatColor.GOLD+df.format(puntuacion1)+""+ChatColor.AQUA+"m");
							RemoveItemsArena(arena);
						}
					}
				}
						,60L);


				//retorna los jugadores a lobby
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(),
						new Runnable(){
					public void run(){
						for(String name : listaplayers){
							//coordenadas
							Double x = plugin.getConfig().getDouble("Petanca.Lobby.x");
							Double y = plugin.getConfig().getDouble("Petanca.Lobby.y");
							Double z = plugin.getConfig().getDouble("Petanca.Lobby.z");
							String yaw  = plugin.getConfig().getString("Petanca.Lobby.yaw");
							float yawFloat = Float.parseFloat(yaw);
							String pitch  = plugin.getConfig().getString("Petanca.Lobby.pitch");
							float pitchFloat = Float.parseFloat(pitch);
							String world = plugin.getConfig().getString("Petanca.Lobby.world");
							Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
							Player player = Bukkit.getPlayer(name);
							//teleport player en lobby
							player.teleport(loc);
							//eliminamos scoreboard
							ScoreboardManager manager = Bukkit.getScoreboardManager();
							// A fresh empty scoreboard takes away the game sidebar.
							Scoreboard board = manager.getNewScoreboard();
							Bukkit.getPlayer(name).setScoreboard(board);
						}

					}
				}
						,70L);
				//reset de los campos
				//Puntuaciones
				plugin.getConfig().getConfigurationSection("Petanca.Arenas."+arena).set("Puntuaciones", null);
				//ListaJugadores
				List<String> listadejugadores = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
				listadejugadores.clear();
				plugin.getConfig().set("Petanca.Arenas."+arena+".ListaDeJugadores", listadejugadores);
				//playersjugando
				plugin.getConfig().set("Petanca.Arenas."+arena+".playersjugando", 0);
				//turno
				plugin.getConfig().set("Petanca.Arenas."+arena+".turno", "");
				//Game
				plugin.getConfig().set("Petanca.Arenas."+arena+".enJuego", false);
				plugin.saveConfig();
				//Cambiamos señales
				//Informacion para las señales
				int xsigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.x");
				int ysigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.y");
				int zsigns = plugin.getConfig().getInt("Petanca.Arenas."+arena+".sign.z");
				String worldsigns = plugin.getConfig().getString("Petanca.Lobby.world");
				//Localizacion de las señales
				Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);
				//metodo para retornar estado a las señales
				Signs.signUpdater(locsigns);

			}else{
				//lo mandamos al primero de la lista
				plugin.getConfig().set("Petanca.Arenas."+arena+".turno", listajugadores.get(0));
				plugin.saveConfig();
				//coordenadas
				String name = plugin.getConfig().getString("Petanca.Arenas."+arena+".turno");
				Double x = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.x");
				Double y = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.y");
				Double z = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".tirador.z");
				String yaw = plugin.getConfig().getString("Petanca.Arenas."+arena+".tirador.yaw");
				float yawFloat = Float.parseFloat(yaw);
				String pitch = plugin.getConfig().getString("Petanca.Arenas."+arena+".tirador.pitch");
				float pitchFloat = Float.parseFloat(pitch);
				String world = plugin.getConfig().getString("Petanca.Arenas."+arena+".world");
				//teletransportamos
				Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
				Player playerloc = Bukkit.getPlayer(name);
				playerloc.teleport(loc);
			}

		} 
	}


	//controlaremos causa-efecto entre el tiro de la bola y la puntuacion
	@EventHandler
	public void onDropTurn(PlayerDropItemEvent event){
		//item que dropea el jugador
		final Item item = event.getItemDrop();
		//jugador que interactuara con el evento
		final Player player = event.getPlayer();
		//juego en el que se encuentra
		final String arena = Main.games.get(player.getName());
		//lista de jugadores de la arena
		final List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
		//si contiene al jugador
		if(listajugadores.contains(player.getName())){
			//si no es el turno del jugador no puede dropear items
			if(plugin.getConfig().getString("Petanca.Arenas."+arena+".turno") != null){ 
				if(!plugin.getConfig().getString("Petanca.Arenas."+arena+".turno").equalsIgnoreCase(player.getName())){
					event.setCancelled(true);
					player.sendMessage(Main.TAG+ChatColor.RED+"Aun no es tu turno para tirar");
				}else{
					//si es el turno del jugador puede dropear items
					//Obtenemos material del jugador
					final Material material = Main.materiales.get(Main.materialint.get(player.getName()));

					//si el dropea un item
					if(item.getItemStack().getType() == material){
						//miramos si el item es una bola de petanca
						if(item.getItemStack().getItemMeta().hasDisplayName() && item.getItemStack().getItemMeta().getDisplayName().contains("Bola de petanca")){
							player.sendMessage(Main.TAG+ChatColor.AQUA+"Calculando distancia...");
							//Ahora se bloquean futuros turnos hasta que no alla calculado la distancia
							plugin.getConfig().set("Petanca.Arenas."+arena+".turno", "secreto");
							plugin.saveConfig();
							//calculamos la distancia del boliche con la bola lanzada
							//comprobamos si es nueva marca
							
							//Delay para que el item caiga en el suelo y poder calcular la distancia
						Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(),
							new Runnable(){
					        public void run(){
					        	//quien haya salido del servidor durante el vuelo ya no está en la lista
					        	listajugadores.retainAll(plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores"));
								
					        	//Calculamos distancia
					//posicion de la bola lanzada
					Double x1 = item.getLocation().getX();
					Double z1 = item.getLocation().getZ();
					//posicion del boliche
					Double x2 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".boliche.x");
					Double z2 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".boliche.z");
					//posicion y exacta de todo el campo
					Double y3 = 65.0;
					//mundo
					String world = plugin.getConfig().getString("Petanca.Arenas."+arena+".world");
					//la distancia se calcula en horizontal
					Location item1 = new Location(Bukkit.getWorld(world),x1,y3,z1);
					Location boliche = new Location(Bukkit.getWorld(world), x2, y3, z2);
					//calculo distancia
					Double distancia = boliche.distance(item1);
					//redondeo
					DecimalFormat df = new DecimalFormat("###.###");
					df.setRoundingMode(RoundingMode.DOWN);

					
					//distancia hecha por el jugador
					for(String name : listajugadores){
						Bukkit.getPlayer(name).sendMessage(Main.TAG+ChatColor.AQUA+"El jugador "+ChatColor.GOLD+player.getName()+ChatColor.AQUA+" ha hecho una distancia de: "+ChatColor.GOLD+df.format(distancia)+ChatColor.AQUA+"m");
					}

						//marca anterior
						Double anterior = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".Puntuaciones."+player.getName());
						//comparacion de la nueva marca para ver si se mejoro
							if(distancia < anterior){
							//si es mejor marca
							plugin.getConfig().set("Petanca.Arenas."+arena+".Puntuaciones."+player.getName(), distancia);
							plugin.saveConfig();
							//se lo notificamos
							player.sendMessage(Main.TAG+ChatColor.AQUA+"Tu nueva marca es "+ChatColor.GREEN+"mejor"+ChatColor.AQUA+" que la anterior, enhorabuena");
							
							//Scoreboard
							ScoreboardManager manager = Bukkit.getScoreboardManager();
							Scoreboard board = manager.getNewScoreboard();
							// A new board is built each time, so registering the same objective
							// name cannot clash.
							final Objective objective = board.registerNewObjective("test", "dummy");
							objective.setDisplaySlot(DisplaySlot.SIDEBAR);
							objective.setDisplayName(ChatColor.GOLD+ "Petanca!");
							for(String player1 : listajugadores){
								
								Double distancia2 = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".Puntuaciones."+player1);
								
								// Each entry's text holds the name and the distance, and every
								// score is 4. Names longer than 9 characters are cut to 9, and
								// distances above 90 show as 100.
								if(player1.length()>9){
								    if(distancia2>90) {
								    	Score score = objective.getScore(Bukkit.getOfflinePlayer(player1.substring(0,9)+": "+ChatColor.GREEN+100));
								    	score.setScore(4);
								    }else {
								    	Score score = objective.getScore(Bukkit.getOfflinePlayer(player1.substring(0,9)+": "+ChatColor.GREEN+df.format(distancia2))); 
								    	score.setScore(4);
								    }
								}else{
								    if(distancia2>90) {
								    	Score score = objective.getScore(Bukkit.getOfflinePlayer(player1+": "+ChatColor.GREEN+100)); 
								    	score.setScore(4);
								    }else{
								    	Score score = objective.getScore(Bukkit.getOfflinePlayer(player1+": "+ChatColor.GREEN+df.format(distancia2))); 
								    	score.setScore(4);
								    }
								}
								
								
							}

							for(String player1 : listajugadores) {
								Bukkit.getPlayer(player1).setScoreboard(board);
							}	
						}else{
							//no es mejor marca
							player.sendMessage(Main.TAG+ChatColor.AQUA+"Tu nueva marca es"+ChatColor.RED+" peor"+ChatColor.AQUA+" que la anterior, te quedas con la vieja :)");
						}
							
							//aumentamos numero de tiradas
							Main.turno.put(player.getName(), Main.turno.get(player.getName())+1);
							//teletransportamos al jugador al punto de espectador
							
							//coordenadas
							Double x = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".espectador.x");
					        Double y = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".espectador.y");
							Double z = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".espectador.z");
							String yaw = plugin.getConfig().getString("Petanca.Arenas."+arena+".espectador.yaw");
							float yawFloat = Float.parseFloat(yaw);
							String pitch = plugin.getConfig().getString("Petanca.Arenas."+arena+".espectador.pitch");
							float pitchFloat = Float.parseFloat(pitch);
							//teleportacion
							Location loc = new Location(Bukkit.getWorld(world), x, y, z, yawFloat, pitchFloat);
							player.teleport(loc);
							// Called from inside the delayed task, so the turn moves on only after
							// this throw has been scored.
							siguiente(arena,player);
					        }
						}
							, 40L);
							
						}else{
							//cancelamos el evento, el item no lo puede lanzar
							event.setCancelled(true);
							player.sendMessage(Main.TAG+ChatColor.RED+"Eso no es una bola de petanca");
						}

					}else{
						//cancelamos el evento, el item no lo puede lanzar
						event.setCancelled(true);
						player.sendMessage(Main.TAG+ChatColor.RED+"Este no es tu item");
					}
				}
			}
		}
	}

	//controlaremos el lanzamiento de los items
	@EventHandler
	public void onDropVelocity(PlayerDropItemEvent event){
		final Item item = event.getItemDrop();
		Player player = event.getPlayer();

		if(Main.games.containsKey(player.getName())){
			String arena = Main.games.get(player.getName());
			List<String> listajugadores = plugin.getConfig().getStringList("Petanca.Arenas."+arena+".ListaDeJugadores");
			if(listajugadores.contains(player.getName())){
				Double velocity = plugin.getConfig().getDouble("Petanca.Arenas."+arena+".VelocityMultiplicator");
				// The velocity is copied into a new vector before it is scaled.
				item.setVelocity(new Vector(item.getVelocity().getX(),item.getVelocity().getY(),item.getVelocity().getZ()).multiply(velocity));
			}
		}

	}

	/**
	 * Removes every dropped item in the arena's world whose X and Z fall inside the pos1 and pos2
	 * area.
	 */
	public static void RemoveItemsArena(String arenaname){
		//almacenamos el nombre del mundo
		final String world = plugin.getConfig().getString("Petanca.Arenas."+arenaname+".world");
		//buscamos todos los items del mundo de la arena
		for(Entity e : plugin.getServer().getWorld(world).getEntities()){
			if(e instanceof Item){
				//almacenamos las localizacion 1 a memoria
				Double x = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos1.x");
				Double y = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos1.y");
				Double z = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos1.z");
				//almacenamos las localizacion 2 a memoria
				Double x1 = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos2.x");
				Double y1 = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos2.y");
				Double z1 = plugin.getConfig().getDouble("Petanca.Arenas."+arenaname+".pos2.z");

				//comprobamos que el item este dentro de los limites
				if(isInside(e.getLocation(), new Location(Bukkit.getWorld(world),x,y,z),new Location(Bukkit.getWorld(world),x1,y1,z1))){
					//si el item esta dentro de la arena lo eliminaremos
					e.remove();
				}
			}
		}
	}

	//Comprueba si la localizacion esta dentro de los limites de otras 2 localizaciones
	public static boolean isInside(Location loc, Location l1, Location l2){

		// The bounds are whole block coordinates and Y is ignored. With pos1.x 10.7 and pos2.x
		// 20.3 the range is 10 to 20, so an item at x 20.4 counts as outside.
		int x1 = Math.min(l1.getBlockX(), l2.getBlockX());
		int z1 = Math.min(l1.getBlockZ(), l2.getBlockZ());
		int x2 = Math.max(l1.getBlockX(), l2.getBlockX());
		int z2 = Math.max(l1.getBlockZ(), l2.getBlockZ());

		if(loc.getX() >= x1 && loc.getX() <= x2 && loc.getZ() >= z1 && loc.getZ() <= z2){
			return true;
		}else{
			return false;
		}
		
	}
}
