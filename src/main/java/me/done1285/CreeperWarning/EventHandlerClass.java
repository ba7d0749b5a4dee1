package me.done1285.CreeperWarning;

import me.done1285.playerThings.WarnLevel;
import me.done1285.playerThings.playerDataSave;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/*
 * EventHandlerClass, handles events and actions before they happen.
 */

public class EventHandlerClass implements Listener{

	CreeperWarningMain plugin;
	playerDataSave pds;
	WarnLevel wl;
	
	/*
	 * Stores the plugin and creates the player data storage.
	 */
	public EventHandlerClass(CreeperWarningMain plugin) {
		this.plugin = plugin;
		pds = new playerDataSave(plugin);
	}
	
	
	/*
	 * onPlayerConnect, kicks banned players with their ban reason and loads the warn points of the others.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	private void onPlayerConnect(PlayerLoginEvent evt){
		// The reason is read on every login, but it is only used when the server reports a ban.
		// That ban is set by /cwban, which also stores this reason.
		String reason = pds.getBanReason(evt.getPlayer().getName());
		if(evt.getPlayer().isBanned()){
			evt.setKickMessage(reason);
			evt.disallow(PlayerLoginEvent.Result.KICK_BANNED, evt.getKickMessage());
		}else{
			if(WarnLevel.playerExists(evt.getPlayer()))WarnLevel.setPoints(evt.getPlayer(), pds.getDataLevel(evt.getPlayer().getName()));
			// The player is registered before points are set, so the level loaded from the data
			// file has an entry to go into.
			WarnLevel.addPlayer(evt.getPlayer());
			WarnLevel.setPoints(evt.getPlayer(), pds.getDataLevel(evt.getPlayer().getName()));
		}
		
		// This runs for banned players as well, after the points above have already been read.
		if(!pds.hasFile(evt.getPlayer().getName())){
			playerDataSave.saveDataFirst(evt.getPlayer().getName());
		}
	}

}
