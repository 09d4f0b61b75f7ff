package src.backend.terminal;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Pattern;

import src.backend.TermEntry;
import src.backend.exception.BugSet;
import src.backend.exception.OutOfIndexException;

/**
 * Class: TerminalStaticData.<br>
 * Place to keep static data for Terminal.<br>
 */
public class TerminalStaticData {
	
	
	/**
	 * COLOR_NAMES and TERMINAL_TEXT_COLORS are parallel arrays: the same index names and holds the
	 * same colour in both. Each has eight entries, as many as the digits 0-7 accepted after $C by
	 * COLOR_PATTERN, so a new colour must be added to both at the same position.
	 */
	public final static String[] COLOR_NAMES =
		{
			"Green",		// Terminal green.
			"White",		// Bright white.
			"Red",			// Alarm/warning red.
			"Dark green",	// Less-bright terminal green.
			"Cyan",			// Terminal cyan.
			"Yellow",		// Up-link yellow.
			"Dark red",		// Less-bright alarm/warning red.
			"Dark blue"		// Chiefs and non-player *!* blue.
		};
	
	
	
	/**
	 * Terminal text color list<br>
	 */
	public final static  Color[] TERMINAL_TEXT_COLORS =
		{
			Color.green,				// Terminal green.
			Color.white,				// Bright white.
			Color.red,					// Alarm/warning red.
			new Color(   0,  150, 0 ),	// Less-bright terminal green.
			Color.cyan,					// Terminal cyan.
			Color.yellow,				// Up-link yellow.
			new Color( 150,  0,   0 ),	// Less-bright alarm/warning red.
			new Color(   0,   0, 150 )	// Chiefs and non-player *!* blue.
		};
	
	
	/**
	 * Comment mark in script.<br>
	 * Comment; start at ';' and end at terminal of the line.<br>
	 */
	public final static String COMMENT = ";";
	
	/**
	 * Permutation pattern, " [space]+[number]*"<br>
	 */
	private final static String PERMUTATION_SUFFIX = "[ \t]+[0-9]*";
	
	
	
	
	/**
	 * Regular expression pattern for terminal id in script.<br>
	 * #TERMINAL[space]+[number]*   <br>
	 * E.g. "#TERMINAL 1" <br>
	 */
	public static Pattern TERMINAL_PATTERN = Pattern.compile( "#TERMINAL" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	
	/**
	 * Regular expression pattern #ENDTERMINAL, with or without the terminal's number     <br>
	 */
	public static Pattern ENDTERMINAL_PATTERN = Pattern.compile( "#ENDTERMINAL(" + PERMUTATION_SUFFIX + ")?"    ,
			Pattern.CASE_INSENSITIVE );
	
	
	/**
	 * Regular expression pattern #UNFINISHED     <br>
	 */
	public static Pattern UNFINISHED_PATTERN = Pattern.compile( "#UNFINISHED"    ,
			Pattern.CASE_INSENSITIVE );
	
	
	/**
	 * Regular expression pattern #FINISHED     <br>
	 */
	public static Pattern FINISHED_PATTERN = Pattern.compile( "#FINISHED"    ,
			Pattern.CASE_INSENSITIVE );
	
	
	/**
	 * Regular expression pattern #END     <br>
	 */
	public static Pattern END_PATTERN = Pattern.compile( "#END"    ,
			Pattern.CASE_INSENSITIVE );
	
	
	
	
	
	/**
	 * Regular expression pattern #LOGON     <br>
	 */
	public static Pattern LOGON_PATTERN = Pattern.compile( "#LOGON" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #LOGOFF     <br>
	 */
	public static Pattern LOGOFF_PATTERN = Pattern.compile( "#LOGOFF" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #PICT     <br>
	 */
	public static Pattern PICT_PATTERN = Pattern.compile( "#PICT" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	/**
	 * Regular expression pattern #CHECKPOINT     <br>
	 */
	public static Pattern CHECKPOINT_PATTERN = Pattern.compile( "#CHECKPOINT" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #INFORMATION     <br>
	 */
	public static Pattern INFORMATION_PATTERN = Pattern.compile( "#INFORMATION"   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #INTERLEVEL TELEPORT     <br>
	 */
	public static Pattern INTERLEVEL_TELEPORT_PATTERN =
		Pattern.compile( "#INTERLEVEL[ \t]+TELEPORT" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #INTRALEVEL TELEPORT     <br>
	 */
	public static Pattern INTRALEVEL_TELEPORT_PATTERN =
		Pattern.compile( "#INTRALEVEL[ \t]+TELEPORT" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #SUCCESS     <br>
	 */
	public static Pattern SUCCESS_PATTERN = Pattern.compile( "#SUCCESS"   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #FAILURE     <br>
	 */
	public static Pattern FAILURE_PATTERN = Pattern.compile( "#FAILURE"   ,
			Pattern.CASE_INSENSITIVE );
	
	
	/**
	 * Regular expression pattern #SOUND     <br>
	 */
	public static Pattern SOUND_PATTERN = Pattern.compile( "#SOUND" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #MOVIE     <br>
	 */
	public static Pattern MOVIE_PATTERN = Pattern.compile( "#MOVIE" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	/**
	 * Regular expression pattern #TRACK     <br>
	 */
	public static Pattern TRACK_PATTERN = Pattern.compile( "#TRACK" + PERMUTATION_SUFFIX   ,
			Pattern.CASE_INSENSITIVE );
	
	
	
	
	/*
	 * Terminal font change patterns.
	 */
	
	/**
	 * Regular expression pattern match all font changes <br>
	 */
	public static Pattern PATTERN_ALL_FONT_CHANGES = Pattern.compile( "\\$([BbIiUu]|C[0-7])");
	/**
	 * Regular expression pattern match bold href starts <br>
	 */
	public static Pattern BOLD_START_PATTERN = Pattern.compile( "\\$B");
	/**
	 * Regular expression pattern match bold href ends <br>
	 */
	public static Pattern BOLD_END_PATTERN = Pattern.compile( "\\$b");
	/**
	 * Regular expression pattern match italic href starts <br>
	 */
	public static Pattern ITALIC_START_PATTERN = Pattern.compile( "\\$I");
	/**
	 * Regular expression pattern match italic href ends <br>
	 */
	public static Pattern ITALIC_END_PATTERN = Pattern.compile( "\\$i");
	/**
	 * Regular expression pattern match underline href starts <br>
	 */
	public static Pattern UNDERLINE_START_PATTERN = Pattern.compile( "\\$U");
	/**
	 * Regular expression pattern match underline href ends <br>
	 */
	public static Pattern UNDERLINE_END_PATTERN = Pattern.compile( "\\$u");
	/**
	 * Regular expression pattern match color href  <br>
	 */
	public static Pattern COLOR_PATTERN = Pattern.compile( "\\$C[0-7]");
	
	
	
	/**
	 * Replace convert list, before and after <br>
	 *  <br>
	 */
	public static String[][] TERMINAL_COMPILE_REPLACE_LIST = {
		{
			"\uff95",	// halfwidth katakana YU
			"'"			// replaced by an apostrophe (0x27).
		}
		
	};
	
	
	/**
	 * Debug flag for this class.
	 */
	public final static boolean DEBUG_TERMINAL_COMPILER = true;
	
	/**
	 * Output string.
	 * @param msg
	 */
	public static void debug( String msg ){
			// This always writes to standard output without a line break. debugln adds one.
			System.out.print( msg );
	}
	
	/**
	 * Output string with line break.
	 * @param msg
	 */
	public static void debugln( String msg ){

			TerminalStaticData.debug( msg + "\n" );
	}
	
	
	/**
	 * The list is static, so every compile shares it. Call resetErrorMessages before a new
	 * compile, or messages left from an earlier one, SEVERE ones included, still count in
	 * containsLevel.
	 */
	private static List errorMessages = new ArrayList();
	
	/**
	 * Clear all erorr messages.
	 */
	public static void resetErrorMessages(){
		// A new list is made rather than the old one cleared; the old list is simply dropped.
		TerminalStaticData.errorMessages = new ArrayList();
	}
	
	/**
	 * Add one error message.
	 * @param msg error message without line position
	 * @param line line index
	 * @param source source line text
	 * @param levelType level number
	 */
	public static void addErrorMessage(
			String msg,
			int line,
			String source,
			Level levelType ){
		
		// line is zero-based and the message shows it one-based: line 4 with text "abc" gives " at
		// line:5 [abc]".
		msg += " at line:" + ( line + 1 )  +
		" [" +( source ) +"]";
		
		TerminalStaticData.errorMessages.add(
				new BugSet( msg , levelType ) );
		
	}
	
	
	/**
	 * Get the amount of error messages.
	 * @return number of messages.
	 */
	public static int getErrorMessagesNum(){
		return TerminalStaticData.errorMessages.size();
	}
	
	
	/**
	 * Get error message  One message has acutual text and log level number.
	 * @see BugSet log Level number
	 * @param index
	 * @return
	 * @throws OutOfIndexException 
	 */
	public static BugSet getErrorMessage( int index ) throws OutOfIndexException{
		
		// The valid range is 0 <= index < count. Anything else, including any index when the list
		// is empty, throws OutOfIndexException carrying 0, the current count and the index.
		if( index >= 0 && index < TerminalStaticData.getErrorMessagesNum() )
			return (BugSet) TerminalStaticData.errorMessages.get( index );
		else{
			
			throw new OutOfIndexException(
					0,
					TerminalStaticData.getErrorMessagesNum(), index );
		}
		
		
	}
	
	
	/**
	 * Whether error messages contains given levelType or not.
	 * @param levelType level number
	 * @see BugSet
	 * @return
	 */
	public static boolean containsLevel( Level levelType ){
		
		// i stays inside the valid range, so getErrorMessage does not throw here. The catch only
		// satisfies its checked exception.
		try {
			
			for( int i = 0; i < TerminalStaticData.getErrorMessagesNum(); i++ ){
				BugSet bug = TerminalStaticData.getErrorMessage( i );
				
				// Level is compared by identity, so only the same instance matches, as with the
				// predefined constants such as Level.SEVERE.
				if( bug.getLogLevel() == levelType)
					return true;
				
			}
			
		} catch (Exception e) { }
		
		return false;
		
	}
	
	
	
	/**
	 * For debug output.
	 * @param strList
	 * @param prefix
	 */
	public static void debuglnList( List strList , String prefix ){
		
		// Every element must be a String, or the cast throws ClassCastException.
		for( int i = 0; i < strList.size(); i++ ){
			
			TerminalStaticData.debugln( prefix +"[" + (String)strList.get( i )+ "]" );
		}
		
	}
	
	
	/**
	 * Whether the grouping type need permutation or not.
	 * @param type grouping type.
	 * @return
	 */
	public static boolean checkNeedPermutation( short type ){
		
		// These types take a number after the command. INFORMATION, SUCCESS, FAILURE, UNFINISHED,
		// END and STATIC return false.
		if(		type == TerminalGrouping.TYPE_CAMERA_GROUP
				|| type == TerminalGrouping.TYPE_CHECKPOINT_GROUP
				|| type == TerminalGrouping.TYPE_INTERLEVEL_TELEPORT_GROUP
				|| type == TerminalGrouping.TYPE_INTRALEVEL_TELEPORT_GROUP
				|| type == TerminalGrouping.TYPE_LOGOFF_GROUP
				|| type == TerminalGrouping.TYPE_LOGON_GROUP
				|| type == TerminalGrouping.TYPE_MOVIE_GROUP
				|| type == TerminalGrouping.TYPE_PICT_GROUP
				|| type == TerminalGrouping.TYPE_SOUND_GROUP
				|| type == TerminalGrouping.TYPE_TAG_GROUP
				|| type == TerminalGrouping.TYPE_TRACK_GROUP ){
			
			return true;
			
		}
		
		return false;
	}
	
	
	
	
	
	/**
	 * Remove all FontChange instance in update range of TermEntry.
	 * @param startIndex a position where puts something.
	 * @param endIndex a position after puts something.
	 * @param currentEntry
	 */
	public static void removeRangedFontChange( 
			int startIndex ,
			int endIndex ,
			TermEntry currentEntry ){
		
		// Removal goes through the iterator. Removing through the list during this loop would make
		// a standard list's iterator throw ConcurrentModificationException.
		Iterator ite = currentEntry.getFontChangeList().iterator();
		
		int index = 0;
		
		TerminalStaticData.debugln( "Search font changes included in update range to remove them." );
		
		while( ite.hasNext() ){
			
			FontChange fontChange = (FontChange)ite.next();
			// The range is half-open, [startIndex, endIndex): for [5,10), indexes 5..9 are removed
			// and a change at 10 is kept.
			int fontChangeIndex = fontChange.getIndex();
			
			// if index is included in update range.
			if( startIndex <= fontChangeIndex  && fontChangeIndex < endIndex ){
				
				TerminalStaticData.debugln( "Removing FontChange[" + index + "] index="+fontChangeIndex+" in ["+startIndex+"," +endIndex + ")" );
				ite.remove();
			}
			
			// This counts every element visited, removed ones included, so the logged number is
			// the position in the list before any removal.
			index++;
		}
		
		
	}
	
	
}
