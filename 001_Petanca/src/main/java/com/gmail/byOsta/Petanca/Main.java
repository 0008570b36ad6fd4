/*
 * Bukkit plugin entry point that registers four event listeners, resets every arena listed in the
 * config when the server enables it, and handles the /petanca command that operators use to
 * create, remove and configure arenas and the lobby. Runtime state lives in static maps keyed by
 * arena name. Persistent state lives in the plugin config under "Petanca.", and each branch that
 * changes it calls saveConfig straight away. Startup and the manual reset run the same cleanup
 * steps, then call Game.RemoveItemsArena and Signs.signUpdater so the arena and its lobby sign
 * match the cleared data.
 */
package com.gmail.byOsta.Petanca;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	static HashMap<String, String> games = new HashMap<String,String>();
	/**
	 * Per-arena entry that the manual reset removes, so a finished arena starts again with no
	 * entry here.
	 */
	static HashMap<String, String> ganador = new HashMap<String,String>();
	static HashMap<String, Integer> materialint = new HashMap<String, Integer>();	
	static HashMap<String, Integer> turno = new HashMap<String, Integer>();
	static HashMap<String, List> listajugadoresarena = new HashMap<String, List>();
	static HashMap<String, String> turnoarena = new HashMap<String, String>();	
	/**
	 * In-memory in-play flag per arena, kept alongside the config key "enJuego"; set to false at
	 * startup, on create and on reset.
	 */
	static HashMap<String, Boolean> enJuegoarena = new HashMap<String, Boolean>();

	//------------Materiales de la arena---------//  

	static List<Material> materiales = Arrays.asList(Material.DIAMOND_BLOCK, Material.GOLD_BLOCK, Material.IRON_BLOCK, Material.EMERALD_BLOCK,  Material.REDSTONE_BLOCK, Material.LAPIS_BLOCK, Material.COAL_BLOCK, Material.GLOWSTONE);
    
	static Material boliche = Material.SPONGE;  
  //-----Prefijo de los mensajes del plugin
	public static String TAG = ChatColor.AQUA + "[" + ChatColor.DARK_AQUA + "PETANCA" + ChatColor.AQUA + "] ";
	/**
	 * Assigned in onEnable only after the four listeners are built, so getInstance returns null
	 * until that line has run.
	 */
	private static Plugin instance;
	
/**
 * Registers listeners, then puts every configured arena back in its idle state, because in-play
 * flags, player lists and turns could be left over in the config from the last run.
 */
public void onEnable()
	{
		getServer().getConsoleSender().sendMessage(TAG + "El plugin Petanca se ha activado correctamente");
		// Each listener gets this plugin instance in its constructor.
		getServer().getPluginManager().registerEvents(new Signs(this), this);
		getServer().getPluginManager().registerEvents(new Join(this), this);
		getServer().getPluginManager().registerEvents(new Game(this), this);
		getServer().getPluginManager().registerEvents(new Stuff(this), this);
		// Set here so static code elsewhere can reach the plugin through getInstance.
		instance = this;
		//---Empezando refrescando el estado de las arenas---//
		List<String> listaarenas = this.getConfig().getStringList("Petanca.ListaDeArenas");
	 	// Loops once per name in Petanca.ListaDeArenas; an empty or missing list means nothing is
	 	// reset and no sign is touched.
	 	for(String arena : listaarenas){
	    	// Both the memory map and the config are cleared, so the two agree at startup.
	    	this.enJuegoarena.put(arena, false);
	    	this.getConfig().set("Petanca.Arenas." + arena + ".enJuego", false);
	    	//---borrado de las inscripciones---//
				// limpiamos la seccion configurada includiendo las subrutas    		
				this.getConfig().getConfigurationSection("Petanca.Arenas." + arena).set("Puntuaciones",null); 
		    	// getStringList returns a list even when the key is missing; clearing it and
		    	// writing it back stores an empty player list under the key.
		    	List<String> listajugadores = this.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
				listajugadores.clear();
		    	this.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores", listajugadores);
		    	// The counter of joined players goes back to 0 to match the empty list.
		    	this.getConfig().set("Petanca.Arenas." + arena + ".playersjugando", 0);
		    	// An empty string stands for no current turn.
		    	this.getConfig().set("Petanca.Arenas." + arena + ".turno", "");
		    	// The config file is saved once per arena inside the loop, before items and sign
		    	// are handled.
		    	this.saveConfig();
			//--limpiamos algun item en la arena si es que lo hubiese--//
				Game.RemoveItemsArena(arena);
			//---Actualizamos el cartel---//
            int xsigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.x");
		    // Sign coordinates are stored as whole block numbers and read with getInt.
		    int ysigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.y");
		    int zsigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.z");
		    // The sign's world is taken from the lobby entry, not from the arena's own "world"
		    // key, so signs are expected in the lobby world.
		    String worldsigns = this.getConfig().getString("Petanca.Lobby.world");
			// Built from the int block coordinates, so the Location points at the sign block
			// itself.
			Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);
			// Redraws the arena's lobby sign from the freshly cleared config.
			Signs.signUpdater(locsigns);	    	    		    	
	    }//---Termina el contador para refrescar las arenas---//		    
	}

/**
 * Only logs; arena state is not saved or cleared here, which is why onEnable resets it.
 */
public void onDisable()
{
	getServer().getConsoleSender().sendMessage(TAG + "El plugin Petanca se ha desactivado correctamente");
}

/**
 * Static access to the running plugin for code that has no reference to it; null before onEnable.
 */
public static Plugin getInstance() {
    return instance;
}

//------------------- Comandos ---------------------//
@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Console and command blocks are refused; returning true stops Bukkit from also printing
		// the command's usage text.
		if (!(sender instanceof Player))
		{
			sender.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
			return true;
		}
		// Safe cast after the instanceof check; every branch below uses the player's op flag and
		// location.
		Player player = (Player) sender;

		//---------Comando petanca---------//
		if(cmd.getName().equalsIgnoreCase("petanca"))
		{
			//---comando sin argumentos---//
			if(args.length == 0)
			{
			  // Non-operators are shown only "info", since every other subcommand is limited to
			  // ops.
			  if(!player.isOp())
				{
				  player.sendMessage(TAG + "El uso del comando es: /petanca [info]");
																
				}else
				{
				  player.sendMessage(TAG + "El uso del comando es: /petanca [info/create/remove/config/lobby]");
				}
     	}//En este caso se muestran menos opciones.
						
			//---Con argumentos---//
			if(args.length > 0)
			{	
			//---Con 1 argumento---//	
				if  (!args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("create") && !args[0].equalsIgnoreCase("remove") && !args[0].equalsIgnoreCase("config") && !args[0].equalsIgnoreCase("lobby"))//Cuando despues de /petanca hay un argumento no valido
				{
					// An unknown first word only gets a usage message; none of the following
					// equalsIgnoreCase checks match it, so nothing else runs.
					if(!player.isOp())
					{
						player.sendMessage(TAG + "El uso del comando es: /petanca [info]"); 
						
					}else
					{
						player.sendMessage(TAG + "El uso del comando es: /petanca [info/create/remove/config/lobby]");						
					}
				}

         // crear arenas
					if(args[0].equalsIgnoreCase("create"))
					{
					 // Subcommand names match in any case, while the arena name in args[1] is kept
					 // exactly as typed.
					 if(player.isOp())
					  {
					   // Exactly two words are required; "/petanca create a b" falls to the usage
					   // message.
					   if (args.length == 2){ 
							// The arena list in the config is the registry of existing arenas; all
							// later subcommands check names against it.
							List<String> arenas = this.getConfig().getStringList("Petanca.ListaDeArenas"); 
							   // List.contains compares case-sensitively, so "Arena1" and "arena1"
							   // count as two different arenas.
							   if(!arenas.contains(args[1]))
							   {
							     // The success message goes out before the keys are written;
							     // nothing below can fail back to the player.
							     player.sendMessage(TAG+ChatColor.AQUA+"Se ha creado correctamente la arena: "+args[1]);
							    //---Crea el parametro dentro de las Arenas guardando el nombre--//
								    this.getConfig().set("Petanca.Arenas."+args[1]+".nombre", args[1]);
					        //---Crea el parametro booleano para ver que arena esta activada o no---//
								    this.getConfig().set("Petanca.Arenas."+args[1] + ".enabled", false);
								  //---Reset el parametro de en juego y del turno---//
								    enJuegoarena.put(args[1], false);
								    // A new arena starts with no turn, like after a reset.
								    this.getConfig().set("Petanca.Arenas." + args[1] + ".turno", "");
								  //---Crea el parametro VelocityMultiplicator---//
								    this.getConfig().set("Petanca.Arenas."+args[1] + ".VelocityMultiplicator", 1.7);
								  //---Añade la arena a la lista de Arenas---//  
								    List<String> listaarenas = this.getConfig().getStringList("Petanca.ListaDeArenas");
								    // The name is appended to the registry, which onEnable walks
								    // on the next start.
								    listaarenas.add(args[1]);
								    // The changed list must be written back with set for the
								    // config to hold it.
								    this.getConfig().set("Petanca.ListaDeArenas", listaarenas);
								  //---Pone el mundo de la arena por defecto el mismo donde se hace el comando---//  
								    String world = player.getLocation().getWorld().getName();
										// The arena's world defaults to the world the operator is
										// standing in.
										this.getConfig().set("Petanca.Arenas." + args[1] + ".world" , world);
								   //---creación de la lista de jugadores----//
										List<String> listajugadores = this.getConfig().getStringList("Petanca.Arenas." + args[1] + ".ListaDeJugadores");
										// Writes back whatever list exists, or an empty one, so
										// the player list key is always present for a new arena.
										this.getConfig().set("Petanca.Arenas." + args[1] + ".ListaDeJugadores", listajugadores);
								  //---Guarda la configuración---//
								    this.saveConfig();
							   }else //--Comando no valido--//
							   {
								   // Duplicate names are refused and existing settings are left as
								   // they are.
								   player.sendMessage(TAG + "Esa arena ya existe, configuralá con /petanca config");
							   }
						 }else 
						 {
							 player.sendMessage(TAG + ChatColor.GOLD + "El uso del comando es: /petanca create <nombrearena>");
						 }				  
					}else 
					{
						player.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
					}	
				}
				// borrar arena
				if(args[0].equalsIgnoreCase("remove"))
				{
					// Removal is limited to operators, like create.
					if(player.isOp())
					{
					  if(args.length==2)
					  { 
							// The same registry check as create, here requiring that the name
							// exists.
							List<String> arenas = this.getConfig().getStringList("Petanca.ListaDeArenas"); 
							if(arenas.contains(args[1]))
							   {
								// Confirmation is sent before the section is deleted and saved.
								player.sendMessage(TAG+ChatColor.AQUA+"Se ha borrado correctamente la arena: "+args[1]);
							  //---Elimina la seccion de la arena--//
								 this.getConfig().getConfigurationSection("Petanca.Arenas").set(args[1], null); //Dentro de la seccion Arenas.args[1] se elimina la seccion
								 //---quita la arena de la lista de Arenas---//  
								    List<String> listaarenas = this.getConfig().getStringList("Petanca.ListaDeArenas");
								    // Removes the first matching entry by value; the
								    // case-sensitive match follows the same rule as create.
								    listaarenas.remove(args[1]);
								    this.getConfig().set("Petanca.ListaDeArenas", listaarenas);									 
								  //---Guarda la configuracion---//
								    this.saveConfig();
								}else{
									player.sendMessage(TAG + "Esa arena no existe, crealá con /petanca create");
								}
					  }else {
						  player.sendMessage(TAG + ChatColor.GOLD + "El uso del comando es: /petanca remove <nombrearena>");
					  }
					}else
					{
					 player.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
					}
				}
				// posiciones del lobby
				if(args[0].equalsIgnoreCase("lobby"))
				{
					// Stores the operator's exact position and facing as the lobby spot; the lobby
					// world saved here is also the world used for every arena sign.
					if(player.isOp())
					{
						  this.getConfig().set("Petanca.Lobby.x", player.getLocation().getX());
						  this.getConfig().set("Petanca.Lobby.y", player.getLocation().getY());
						  this.getConfig().set("Petanca.Lobby.z", player.getLocation().getZ());
						  this.getConfig().set("Petanca.Lobby.yaw", player.getLocation().getYaw());
						  this.getConfig().set("Petanca.Lobby.pitch", player.getLocation().getPitch());
						  String world = player.getLocation().getWorld().getName();
						  this.getConfig().set("Petanca.Lobby.world" , world);
						  this.saveConfig();
						  player.sendMessage(TAG + ChatColor.AQUA + "Se ha guardado correctamente la posición del lobby");
					}else
					{
						player.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
					}
				}
		// config de las  arenas
				//----petanca config <nombrearena> espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset
				if(args[0].equalsIgnoreCase("config"))
				{
					
					// The whole config subcommand is limited to operators; the rest of the checks
					// sit inside this branch.
					if(player.isOp())
					{
						// si el comando no tiene argumentos se muestra el uso indicado
						if(args.length == 1){
						// "/petanca config" with no arena name only shows usage.
						player.sendMessage(TAG + "El uso del comando es /petanca config <nombrearena> [espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset]");
						}else	
						{	// con el segundo argumento compruba si la arena existe o no nuevamente
							List<String> ListaDeArenas = this.getConfig().getStringList("Petanca.ListaDeArenas");   
							// The arena must already be in the registry before any of its keys are
							// written.
							if(!ListaDeArenas.contains(args[1]))
							   {						
								player.sendMessage(TAG + "La arena " + args[1] + " no existe");
										
							   }else
							   
								// situaciones de uso involidas
							   {
								 // An arena name with no option shows usage and writes nothing.
								 if(args.length == 2){
								player.sendMessage(TAG + "El uso del comando es /petanca config <nombrearena> [espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset]");
							   }else {
							   
							      // comprobación de que es un argumento valido			
								if ((!args[2].equalsIgnoreCase("espectador")) && (!args[2].equalsIgnoreCase("tirador")) && (!args[2].equalsIgnoreCase("boliche")) && (!args[2].equalsIgnoreCase("maxplayers")) 
										&& (!args[2].equalsIgnoreCase("enable")) && (!args[2].equalsIgnoreCase("disable")) && (!args[2].equalsIgnoreCase("pos1")) && 
										(!args[2].equalsIgnoreCase("pos2")) && (!args[2].equalsIgnoreCase("velocity")) && (!args[2].equalsIgnoreCase("reset")))
								{
									if(!player.isOp())
									{
										player.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
									}else
									{
									// An unknown option only prints usage; the option checks below
									// all fail for it.
									player.sendMessage(TAG + "El uso del comando es: /petanca [espectador/tirador/boliche/pos1/pos2/velocity/maxplayers/enable/disable/reset]");
									}
								}// cierre del if que comprueba los comandos correctos
                                
								//-------------------------------------------------------------------------------------------------
								// pos del espectador
								if(args[2].equalsIgnoreCase("espectador"))
								{			
									// Spectator spot keeps the exact position plus yaw and pitch,
									// so players placed there face the same way the operator did.
									this.getConfig().set("Petanca.Arenas." + args[1] + ".espectador.x",player.getLocation().getX());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".espectador.y",player.getLocation().getY());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".espectador.z",player.getLocation().getZ());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".espectador.yaw",player.getLocation().getYaw());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".espectador.pitch",player.getLocation().getPitch());
									this.saveConfig();
									player.sendMessage(TAG+ChatColor.AQUA+"Se ha guardado correctamente la pos. espectador de: "+args[1]);
								}//--------termina pos. espectador
				//--------------------------------------------------------------------------------------------------
								// pos del tirador
								if(args[2].equalsIgnoreCase("tirador"))
								{			
									// guardado en X Y Z del bloque en el que  estabas situado
									this.getConfig().set("Petanca.Arenas." + args[1] + ".tirador.x",player.getLocation().getBlockX()+0.5);
									// The thrower spot is snapped to the centre of the block:
									// standing at x=10.8 gives block 10 and stores 10.5, at x=-3.2
									// gives block -4 and stores -3.5; y is likewise raised half a
									// block above the block's base.
									this.getConfig().set("Petanca.Arenas." + args[1] + ".tirador.y",player.getLocation().getBlockY()+0.5);
									this.getConfig().set("Petanca.Arenas." + args[1] + ".tirador.z",player.getLocation().getBlockZ()+0.5);
									this.getConfig().set("Petanca.Arenas." + args[1] + ".tirador.yaw",player.getLocation().getYaw());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".tirador.pitch",player.getLocation().getPitch());
									this.saveConfig();
									player.sendMessage(TAG+ChatColor.AQUA+"Se ha guardado correctamente la pos. tirador de: "+args[1]);
								}//--------termina pos. tirador
				//--------------------------------------------------------------------------------------------------------
								// pos del boliche
								if(args[2].equalsIgnoreCase("boliche"))
								{			
									// The jack spot stores only x, y and z, with no facing.
									this.getConfig().set("Petanca.Arenas." + args[1] + ".boliche.x",player.getLocation().getX());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".boliche.y",player.getLocation().getY());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".boliche.z",player.getLocation().getZ());
									this.saveConfig();
									player.sendMessage(TAG+ChatColor.AQUA+"Se ha guardado correctamente la pos. boliche de: "+args[1]);
								}//--------termina pos. boliche
					//---------------------------------------------------------------------------------------------------------	
								//comando velocidad Petanca <arena> config velocity <velocitymultiplicatordheduble>
								if(args[2].equalsIgnoreCase("velocity"))
								{
							    // With no value the default of 1.7 is shown, the same value create
							    // writes.
							    if(args.length == 3)
								{
							    	player.sendMessage(TAG + "El uso del comando es /petanca config <nombrearena> velocity <velocityDouble>");
								    player.sendMessage(TAG + ChatColor.AQUA + "Por defecto la velocidad es: (" + ChatColor.DARK_AQUA + 1.7 + ChatColor.AQUA +")");
									
								}else if(isDouble(args[3]))// comprueba que sea un numero double
								{
									// Any text Double.parseDouble accepts is stored, for example
									// "2" is saved as 2.0; no range check is made.
									this.getConfig().set("Petanca.Arenas."+ args[1] +".VelocityMultiplicator",Double.parseDouble(args[3]));
									this.saveConfig();
									player.sendMessage(TAG + ChatColor.AQUA + "Velocidad guardada a (" + ChatColor.DARK_AQUA + args[3] + ChatColor.AQUA +")");							
								}else
								{	
									// Text that fails isDouble, such as "fast", leaves the old
									// multiplier in place.
									player.sendMessage(TAG + ChatColor.RED + "El argumento " +args[3]+ " no es un Double válido");
								}	
								}	
				//-----------------------------------------------------------------------------------------------------------
							    // config de la posicion 1 de juego
								if(args[2].equalsIgnoreCase("pos1"))
								{
									// First corner or point of the play area, stored as exact
									// coordinates with no facing.
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos1.x",player.getLocation().getX());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos1.y",player.getLocation().getY());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos1.z",player.getLocation().getZ());
									this.saveConfig();
									player.sendMessage(TAG+ChatColor.AQUA+"Se ha guardado correctamente la pos1 de: "+args[1]);
								}//---- termina config posicion 1 de juego
				//-------------------------------------------------------------------------------------------------------------
							    // config de la posición 2 de juego
								if(args[2].equalsIgnoreCase("pos2"))
								{
									// Second point of the play area, stored the same way as pos1.
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos2.x",player.getLocation().getX());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos2.y",player.getLocation().getY());
									this.getConfig().set("Petanca.Arenas." + args[1] + ".pos2.z",player.getLocation().getZ());
									this.saveConfig();
									player.sendMessage(TAG+ChatColor.AQUA+"Se ha guardado correctamente la pos2 de: "+args[1]);
								}//---- termina config posicion 2 de juego
				//--------------------------------------------------------------------------------------------------------------------			
								// reset de la arena
						          if(args[2].equalsIgnoreCase("reset"))
									{								
							       // Runs the same cleanup as onEnable for one arena, and also
							       // drops the winner entry.
							       String arena = args[1];
							       //--la arena deja de estar en juego
							       										enJuegoarena.put(arena, false);
							       										// The memory flag and the config key are cleared
							       										// together so they stay in step.
							       										this.getConfig().set("Petanca.Arenas." + arena + ".enJuego", false);
								  // limpiamos la seccion configurada includiendo las subrutas    		
								        this.getConfig().getConfigurationSection("Petanca.Arenas." + arena).set("Puntuaciones",null); 
								    	// Reading, clearing and writing back leaves an empty
								    	// player list under the key.
								    	List<String> listajugadores = this.getConfig().getStringList("Petanca.Arenas." + arena + ".ListaDeJugadores");
								    	listajugadores.clear();
								    	this.getConfig().set("Petanca.Arenas." + arena + ".ListaDeJugadores", listajugadores); // Set de ListaDeJugadores empty para borrar sus valores
								    	this.getConfig().set("Petanca.Arenas." + arena + ".playersjugando", 0);
								    	// An empty string means no player has the turn.
								    	this.getConfig().set("Petanca.Arenas." + arena + ".turno", "");
								    	// Saved before items and sign are handled, so the sign
								    	// redraw reads the cleared values.
								    	this.saveConfig();
								    	//---Quitamos al ganador si hubiera---//
								    	if(ganador.containsKey(arena)){
										  // Removes the recorded winner so the arena does not
										  // carry the last result into the next game.
										  ganador.remove(arena);
								    	}
								    	//---Borrado de los items de la arena---//
								    	Game.RemoveItemsArena(arena);	
								    	//---Actualiza el cartel---//
								    	int xsigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.x");
									    // As in onEnable, the sign position comes from whole block
									    // numbers and the lobby world.
									    int ysigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.y");
									    int zsigns = this.getConfig().getInt("Petanca.Arenas." + arena +".sign.z");
									    String worldsigns = this.getConfig().getString("Petanca.Lobby.world");
										Location locsigns = new Location(Bukkit.getWorld(worldsigns), xsigns, ysigns, zsigns);
										// The sign is redrawn last so it shows the reset state.
										Signs.signUpdater(locsigns);									
								    	//---mensaje de confirmación/fin del reset---//
									    player.sendMessage(TAG+ChatColor.AQUA+"Arena "+args[1]+" reseteada manualmente");
									}// termina el reset de la arena manual
								//-----------------------------------------------------------------------------
								// maxplayers
								if(args[2].equalsIgnoreCase("maxplayers"))
								{
									// With no number only the usage is shown.
									if(args.length == 3)
									{
										player.sendMessage(TAG + "El uso del comando es /petanca config <nombrearena> maxplayers <maxplayersInt>");
										
									}else if(isInt(args[3]))// comprueba que sea un numero Int
									{
										// el número de jugadores no puede superar el de materiales
										if(Integer.parseInt(args[3])<=this.materiales.size())
										{
										// Only an upper bound is checked against the material
										// list, which has eight entries: 8 is accepted and 9 is
										// refused.
										this.getConfig().set("Petanca.Arenas."+ args[1] +".players",Integer.parseInt(args[3]));
										// Changing the limit also resets the joined-player count
										// to 0.
										this.getConfig().set("Petanca.Arenas." + args[1] + ".playersjugando", 0);
										this.saveConfig();
										player.sendMessage(TAG + ChatColor.AQUA + "El numero máximo de jugadores guardado (" + ChatColor.DARK_AQUA + args[3] + ChatColor.AQUA +")");
										}else{
										// The message reports the current size of the material
										// list as the limit.
										player.sendMessage(TAG + ChatColor.RED + "El número máximo de players es " + this.materiales.size() + " añade mas items a la lista de materiales modificado el codigo");	
										}
									}else
									{	
										// Reached when isInt fails, for example on "4.5" or on a
										// number too large for an int.
										player.sendMessage(TAG + ChatColor.RED + "El argumento " +args[3]+ " no es un número valido");	
									}	
								}		
			//---------------------------------------------------------------------------
									// enable
									if(args[2].equalsIgnoreCase("enable"))
									{
										// getBoolean is false when the key is missing, so an arena
										// without "enabled" can still be activated.
										if(!this.getConfig().getBoolean("Petanca.Arenas." + args[1] + ".enabled"))
										{
											// An arena can only be enabled once its sign section
											// exists, since enabling redraws that sign.
											if(this.getConfig().contains("Petanca.Arenas." + args[1] + ".sign"))
											{
											this.getConfig().set("Petanca.Arenas." + args[1] + ".enabled", true);
											this.saveConfig();
											player.sendMessage(TAG + ChatColor.AQUA + "Arena activada correctamente");
											
											// Sign coordinates are read back as ints to rebuild
											// the sign's block location.
											int x = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.x");
											int y = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.y");
											int z = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.z");
											String world = this.getConfig().getString("Petanca.Lobby.world");
											Location loc = new Location(Bukkit.getWorld(world), x, y, z);
											// Redraws the sign so it shows the new enabled state.
											Signs.signUpdater(loc);
											}else
											{
												player.sendMessage(TAG + ChatColor.RED + "Coloca primero el cartel de la arena");
											}
										}else
										{
										  player.sendMessage(TAG + ChatColor.RED + "La arena "+ args[1] + " ya está activada");
										}
									}// termina enable
				//--------------------------------------------------------------------------------------------------------
									//disable
                                    if(args[2].equalsIgnoreCase("disable"))
									{
									// Only an enabled arena can be disabled; otherwise the player
									// is told it already is.
									if(this.getConfig().getBoolean("Petanca.Arenas." + args[1] + ".enabled"))
                            		{
								      // Like enable, a sign section is required because the sign
								      // is redrawn after the change.
								      if(this.getConfig().contains("Petanca.Arenas." + args[1] + ".sign"))
								      {
									   this.getConfig().set("Petanca.Arenas." + args[1] + ".enabled", false);
									   this.saveConfig();
									   player.sendMessage(TAG + ChatColor.AQUA + "Arena desactivada correctamente");
									
									 int x = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.x");
									 int y = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.y");
									 int z = this.getConfig().getInt("Petanca.Arenas." + args[1] +".sign.z");
									 String world = this.getConfig().getString("Petanca.Lobby.world");
									 Location loc = new Location(Bukkit.getWorld(world), x, y, z);
									 // Updates the sign to show the arena as disabled.
									 Signs.signUpdater(loc);
									}else
									{
										player.sendMessage(TAG + ChatColor.RED + "Coloca primero el cartel de la arena");
									}
								  }else
								  {
								 	 // A missing "enabled" key reads as false, so such an arena is
								 	 // reported as already disabled.
								 	 player.sendMessage(TAG + ChatColor.RED + "La arena "+ args[1] + " ya está desactivada");
								  }
							    }// termina diable
								
							   }// cierre del if pricipal de args.lenght == 2
							   }
							}
			                }else{
								player.sendMessage(TAG + ChatColor.RED + "Tu no puedes usar este comando");
				    }
				}
				//------------------------------------------------------------------------
				// info
				if(args[0].equalsIgnoreCase("info"))
				{
					// Open to every player whatever their op status; prints fixed credit lines
					// under the tag.
					player.sendMessage("             " + this.TAG);
					player.sendMessage("Plugin público creado por Autor Ejemplo");
					player.sendMessage("       Twitter: @autor_ejemplo        ");
					player.sendMessage("                                ");
					player.sendMessage(" Plugin original @autor_original (Privado)");
				}
			    //------------Finalización del comando-------------//
			}
		}
	// Always true, so Bukkit never prints the usage text from the plugin description, even for a
	// command this method did not handle.
	return true;
	}
//-----------------Verdadero o falso dependiendo del tipo de variable el argumento-----
public boolean isInt(String text) {
    // True only when Integer.parseInt succeeds: "12" and "-3" pass, "1.5" and "99999999999" fail
    // because of the decimal point and the int range.
    try {
        Integer.parseInt(text);
        return true;
    } catch (NumberFormatException e) {
        return false;
    }
}
public boolean isDouble(String text) {
    // True only when Double.parseDouble succeeds: "1.7" and "2" pass, "abc" throws
    // NumberFormatException and gives false.
    try {
        Double.parseDouble(text);
        return true;
    } catch (NumberFormatException e) {
        return false;
    }
    }

}
