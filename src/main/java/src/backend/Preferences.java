/*
 * Keeps application settings in static fields and persists them as key=value lines in a file named
 * "JUICE Preferences", accessed through GetFile. loadPrefs reads the file into the statics,
 * setPrefs assigns all five and saves them, and writePrefs rewrites the file from the current
 * values using the exact keys loadPrefs recognizes.
 */
package src.backend;

import java.util.StringTokenizer;

public class Preferences {
	
	public static String MAPS_PATH = "", SCRIPTS_PATH= "";
	public static double MIN_MULT = 1.0, MAX_MULT = 2.0;
	public static int APPEAR_PERCENT = 100;
	
	public Preferences() {
	}
	public static void loadPrefs(){
		GetFile file = new GetFile("JUICE Preferences");
		String currentToken = "";
		while(!file.havehitEOF()){
			// Splitting on '=' keeps only the text up to the next '=', so a line MAPS_PATH=a=b
			// loads MAPS_PATH as a.
			StringTokenizer st = new StringTokenizer(file.getLine(),"=");
			// A blank line has no token, so nextToken throws and the line is skipped.
			try
			{
				currentToken = st.nextToken();
			}
			catch(Exception e){
				continue;
			}
			try
			{
				// A recognized key with no value, such as MIN=, throws on nextToken and resets
				// that setting to its default. An unknown key falls through every check and
				// changes nothing.
				if (currentToken.equals("MAPS_PATH"))
				{
					MAPS_PATH = st.nextToken();
					continue;
				}
			}
			catch (Exception e)
			{
				MAPS_PATH = "";
				continue;
			}
			try
			{
				if (currentToken.equals("SCRIPTS_PATH"))
				{
					SCRIPTS_PATH = st.nextToken();
					continue;
				}
			}
			catch (Exception e)
			{
				SCRIPTS_PATH = "";
				continue;
			}
			try
			{
				if (currentToken.equals("MIN"))
				{
					MIN_MULT = Double.parseDouble(st.nextToken());
					continue;
				}
			}
			catch (Exception e)
			{
				MIN_MULT = 1;
				continue;
			}
			try
			{
				if (currentToken.equals("MAX"))
				{
					MAX_MULT = Double.parseDouble(st.nextToken());
					continue;
				}
			}
			catch (Exception e)
			{
				MAX_MULT = 2;
				continue;
			}
			try
			{
				if (currentToken.equals("APPEAR_PERCENT"))
				{
					APPEAR_PERCENT = Integer.parseInt(st.nextToken());
				}
			}
			catch (Exception e)
			{
				APPEAR_PERCENT = 100;
			}
		}
		file.getLine();
		file.close();
	}
	
	public static void setPrefs(String mapsPath, String scriptsPath, double min, double max, int percent){
		MAPS_PATH = mapsPath;
		SCRIPTS_PATH = scriptsPath;
		MIN_MULT = min;
		MAX_MULT = max;
		APPEAR_PERCENT = percent;
		writePrefs();
	}
	
	public static void writePrefs(){
		GetFile file = new GetFile("JUICE Preferences");
		file.clearFile();
		file.setLine("MAPS_PATH=" + MAPS_PATH +"\nSCRIPTS_PATH=" + SCRIPTS_PATH + "\nMIN=" + MIN_MULT+ "\nMAX=" + MAX_MULT+"\nAPPEAR_PERCENT="+APPEAR_PERCENT);
		file.close();
	}
}
