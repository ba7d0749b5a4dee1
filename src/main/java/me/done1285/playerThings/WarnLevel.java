package me.done1285.playerThings;

import java.util.HashMap;

import org.bukkit.entity.Player;

//THIS CLASS HOLDS THE WARNING POINTS OF EACH PLAYER IN MEMORY
public class WarnLevel {
	//HASHMAP CONTAINING THE PLAYER AS A KEY, AND THE WARNING POINTS AS THE VALUES
	public static HashMap<Player, Double> warnLevel = new HashMap<Player, Double>();
	//GET THE WARNING POINTS OF A PLAYER
	public static double getPlayerWarnLevel(Player player){
		// Unboxing the map value throws a NullPointerException when the player has no entry, so
		// callers must check playerExists or call addPlayer first.
		return warnLevel.get(player);
	}
	//ADD A SPECIFIC AMOUNT OF POINTS TO A PLAYERS WARNING POINTS
	public static void addPointsToLevel(Player player, double points){

		// A player with no entry starts at 0.0, so adding 2.5 to an unknown player stores 2.5.
		if(warnLevel.get(player) == null){
			addPlayer(player);
		}
		//GET PLAYERS OLD AMOUNT OF LEVEL POINTS
		double oldValue = warnLevel.get(player);
		//REMOVE OLD POINTS
		warnLevel.remove(player);
		//PUT OLD POINTS PLUS NEW POINTS INTO THE HASHMAP
		warnLevel.put(player, oldValue + points);
		
	}
	//TAKE LEVEL POINTS FROM PLAYER, NEVER GOING BELOW 0
	public static void removePointsFromLevel(Player player, double points){
		//GET THEIR CURRENT VALUE
		double oldValue = getPoints(player);
		//REMOVE PLAYER FROM HASHMAP
		warnLevel.remove(player);
		//SUBTRACT THE NUMBER OF POINTS THAT WERE SPECIFIED
		double newValue = oldValue-points;
		//IF NEWVALUE IS < OR = 0 SET NEWVALUE TO 0
		if(newValue <= 0){
			// Points are floored at zero, so removing 5 from 3 stores 0 rather than -2.
			newValue = 0;
		}
		//ADD THE PLAYER BACK INTO THE HASHMAP WITH NEWVALUE
		warnLevel.put(player, newValue);
	}
	//ADD PLAYER TO THE HASHMAP
	public static void addPlayer(Player player){
		// This overwrites any existing points with 0.0, not only for new players.
		warnLevel.put(player, 0.0);
	}
	//REMOVE A PLAYER FROM THE HASHMAP
	public static void removePlayer(Player player){
		warnLevel.remove(player);
	}
	//SET POINTS FOR THE PLAYER TO A NEW SPECIFIED VALUE
	public static void setPoints(Player player, double points){
		warnLevel.remove(player);
		warnLevel.put(player, points);
	}
	//RETURN THE POINTS OF A PLAYER
	public static double getPoints(Player player){
		// Reading the points of an unknown player also inserts them at 0.0, so this getter changes
		// the map.
		if(warnLevel.get(player) == null){
			addPlayer(player);
		}
		return warnLevel.get(player);
	}
	//CHECK IF A PLAYER EXISTS IN THE HASHMAP
	public static boolean playerExists(Player player){
		if(warnLevel.containsKey(player)){
			return true;
		}
		return false;
	}
	
}
