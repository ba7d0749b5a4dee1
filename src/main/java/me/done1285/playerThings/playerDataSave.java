package me.done1285.playerThings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.done1285.CreeperWarning.CreeperWarningMain;

import org.bukkit.Bukkit;

/**
 * Each player is stored in Players/<name>.data as two pipe-separated lines, "Level|<points>" and
 * "Reason|<text>".
 */
public class playerDataSave {

	//CREATE A LINK BACK TO THE MAIN CLASS OF THIS PLUGIN
	static CreeperWarningMain plugin;
	
	//CREATE GLOBAL VARIABLES FOR THE DIRECTORY LOCATION AND THE PLAYER FILE
	static String path;
	/**
	 * These static fields are set by the constructor, and every static method depends on the
	 * plugin having been created first.
	 */
	static File dir;
	static File playerFile;
	
	//CONSTRUCTOR
	public playerDataSave(CreeperWarningMain plugin){
		playerDataSave.plugin = plugin;
		dir = new File(plugin.getDataFolder()  + File.separator + "Players");
		// Path is still null when the constructor runs, so this file ends in "null.data" and
		// nothing else reads it.
		playerFile = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + path + ".data");
	}
	//IF A PLAYER JOINS FOR THE FIRST TIME CREATE THE BASE FILE FOR THEM AND APPLY DEFAULT VALUES
	public static void saveDataFirst(String name){
		// Path is shared static state that every edit method overwrites with the last name used.
		path = name;
		//ASSIGN FILE "f" TO THE LOCATION OF THE USERS FILE
		File f = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data");
		//IF THE FOLDER "PLAYERS" EXISTS
		if(new File(plugin.getDataFolder() + File.separator + "Players").exists()){
			//IF THE FILE "F" DOESNT EXIST
			if(!f.exists()){
				try {
					//CREATE A NEW FILE AT F AS PLAYERNAME.DATA
					f.createNewFile();
				} catch (Exception e) {	}
			}
		}else{
			//IF THE DIRECTORY "PLAYERS" DOESNT EXIST, CREATE A NEW DIRECTORY CALLED "PLAYERS"
			File directory = new File(plugin.getDataFolder() + File.separator + "Players");
			// When the folder is missing, only the folder is made here; the FileWriter below
			// creates the file itself.
			try {
				directory.mkdir();
			} catch (Exception e) {}
		}
		try{
			// The writer opens in append mode, so calling this for a file that already exists adds
			// a second Level and Reason pair.
			FileWriter fw = new FileWriter(f, true);
			//HELPERS TO WRITE TO THE FILE
			PrintWriter pw = new PrintWriter(fw);
			pw.println("Level|0");
			pw.println("Reason|0");
			//CLOSE THE PRINTWRITER
			pw.close();
		}catch(IOException e){
		}
	}
	//RETURNS TRUE IF THE DATA FILE FOR THE PLAYER HAS BEEN FOUND
	public boolean hasFile(String name){
		return new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data").exists();
	}
	//EDIT A PLAYERS DATALEVEL TO A SPECIFIED AMOUNT
	public void editDataLevel(String name, double totalPoints){
		path = name;
		//CREATE A FILE OBJECT "F" THAT IS EQUIVELENT TO THE PLAYERS CREEPER DATA FILE
		File f = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data");
		String line;
		try{
			//IF FILE "F" DOESNT EXIST
			if(!f.exists()){
				//RUN THE METHOD USED TO CREATE A NEW DATA FILE
				saveDataFirst(name);
			}
			//ASSIGN A NEW BUFFEREDREADER FOR THE FILE: "F"
			BufferedReader br = new BufferedReader(new FileReader(f));
			//ASSIGN A FILEWRITER "FW" THAT WRITES TO A FILE THAT IS LITERALLY THE PLAYERS FILENAME._TMP.data
			FileWriter fw = new FileWriter(new File(f + "_TMP.data"));
			//ASSIGN A PRINTWRITER "PW" TO THE FILEWRITER THAT WRITES TO TMP.data
			PrintWriter pw = new PrintWriter(fw);
			//ASSIGN A BUFFEREDWRITER "BW" FOR THE PRINTWRITER
			BufferedWriter bw = new BufferedWriter(pw);
			//WHILE THERE IS A LINE TO READ FROM IN "BR" TO BE ASSIGNED TO "LINE"
			while((line = br.readLine()) != null){
				//IF LINE STARTS WITH THE WORD "LEVEL" it will replace the line "LEVEL|" with TotalPoints
				if(line.startsWith("Level")){
				    // The whole line is replaced, so for 3.0 points the line becomes "Level|3.0"
				    // whatever it held before. A reason that holds the word "Level" is left alone.
				    pw.println("Level|" + totalPoints);
				    continue;
				}
				//OTHERWISE LINE WILL BE PRINTED TO FILE TMP AS USUAL
				pw.println(line);
			}
			//CLOSE THE BUFFERED WRITER
			bw.close();
			//CLOSE THE BUFFERED READER
			br.close();
		}catch(Exception e){ return; }
		//DELETE THE OLD FILE NAMED F BECAUSE IT IS USELESS
		// The original is only deleted once the copy loop has finished, and the temp file then
		// takes its place.
		f.delete();
		//RENAME THE EDITED FILE TO NOT INCLUDE THE "_TMP" TAG
		// The temp file name is the full data file name plus "_TMP.data", so Bob.data is copied to
		// Bob.data_TMP.data. It is rewritten from the start, so an old temp file left behind adds
		// no lines.
		new File(f + "_TMP.data").renameTo(f);
	}
	//SET THE BAN REASON IN A PLAYERS DATA FILE
	public static void editBanReason(String name, String reason){
		//SET PATH TO NAME
		path = name;
		//CREATE A FILE OBJECT CALLED F THAT POINTS TO THE PLAYERS DATA FILE
		File f = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data");
		String line;
		try{
			//IF THE FILE F DOESNT EXIST
			if(!f.exists()){
				//RUN THE METHOD TO CREATE A NEW DATA FILE
				saveDataFirst(name);
			}
			//SAME AS LAST METHOD, ASSIGN READER TO FILE F
			BufferedReader br = new BufferedReader(new FileReader(f));
			//ALL FILE EDITS ARE CREATED IN FILE F_TMP WHICH IS THAN RENAMED AFTERWARDS TO REMOVE THE "_TMP"
			FileWriter fw = new FileWriter(new File(f + "_TMP.data"));
			PrintWriter pw = new PrintWriter(fw);
			BufferedWriter bw = new BufferedWriter(pw);
			//FOREACH LINE IN THE FILE LINE
			while((line = br.readLine()) != null){
				//IF LINE CONTAINS THE WORD "REASON"
				if(line.contains("Reason")){
					//SET ITS VALUE TO REASON
					//WRITE THE REPLACED VALUE TO THE FILE
				    pw.println("Reason|" + reason);
				    // Any line containing "Reason", even inside another line's text, is replaced
				    // with the new reason.
				    continue;
				}
				//OTHERWISE PRINT LINE AS USUAL TO FILE
				pw.println(line);
			}
			//CLOSE READER AND WRITER
			bw.close();
			br.close();
		}catch(Exception e){ return; }
		//SWAP FILES TO REMOVE OLD AND INVALID DATA
		f.delete();
		new File(f + "_TMP.data").renameTo(f);
	}
	//READS THE PLAYERS DATA FILE AND RETURNS THE REASON FOR BAN
	public String getBanReason(String name){
		try{
			//CREATE A FILE OBJECT F THAT POINTS TO THE PLAYERS DATA FILE
			File f = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data");
			//ASSIGN THE READER
			BufferedReader br = new BufferedReader(new FileReader(f));
			String line;
			//COLLECTS THE REASON READ FROM THE FILE
			StringBuilder readReason = new StringBuilder();
			//FOREACH LINE IN THE FILE
			while((line = br.readLine()) != null){
				//SPLIT BY THE "|" CHARACTER
				String[] fields = line.split("\\|");
				//IF THE FIRST PART EQUALS REASON
				if(fields[0].equalsIgnoreCase("Reason")){
					//APPEND EVERY PART OF THE LINE THAT ISNT THE WORD REASON
					for(int i = 0; i < fields.length; i++){
						if(!fields[i].equalsIgnoreCase("Reason")){
							// Parts after the key are joined without the pipe, so a reason "a|b"
							// reads back as "ab".
							readReason.append(fields[i]);
							Bukkit.getLogger().warning(readReason.toString());
						}
					}
				}
			}
			br.close();
			return "Banned: " + readReason.toString();
		}catch(Exception e){
			// A missing file or a read error returns the text "Error" instead of a reason.
			return "Error";
		}
	}
	//IN ORDER TO READ EXACT VALUES FROM A PLAYERS DATA FILE IT HAS TO BE SPLIT
	public double getDataLevel(String name){
		try{
			//SAME METHOD, SPLITTING THE DATA BY | CHARACTER
			File f = new File(plugin.getDataFolder()  + File.separator + "Players" + File.separator + name + ".data");
			BufferedReader br = new BufferedReader(new FileReader(f));
			StringBuilder readLevel = new StringBuilder();
			String line;
			while((line = br.readLine()) != null){
				String[] fields = line.split("\\|");
				if(fields[0].equalsIgnoreCase("Level")){
					for(int i = 0; i < fields.length; i++){
						if(!fields[i].equalsIgnoreCase("Level")){
							// If a Level line appears twice, the values are concatenated, for
							// example "0" and "3.0" become "03.0", which parses as 3.0.
							readLevel.append(fields[i]);
							Bukkit.getLogger().warning(readLevel.toString());
						}
					}
				}
			}
			br.close();
			//CONVERT THE READ TEXT TO A DOUBLE
			return Double.parseDouble(readLevel.toString());
		}catch(Exception e){
			//IF ERROR RAN JUST PUT THE LEVEL BACK TO 0, NO POINT IN CRASHING
			return 0;
		}
	}
	//DOES NOTHING YET
	public void deleteData(){ }
	
}
