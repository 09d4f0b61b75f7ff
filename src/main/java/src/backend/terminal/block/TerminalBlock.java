/*
 * Turns one terminal source block into plain text bytes, FontChange records and MissionBlock
 * objects. The constructor applies the regex replacements first. getFCAndRemovedText then collects
 * FontChange objects while stripping font codes, keeping only lines inside missions, and the
 * joined result becomes text. A second pass over the lines, with codes cut by removeFontChange,
 * splits them at the #UNFINISHED, #FINISHED, #SUCCESS, #FAILURE and #END markers into
 * MissionBlocks whose byte offsets index into that same text. Pass state lives in four
 * package-private fields shared with checkStartMissionBlock, and errors go to TerminalStaticData
 * before a SyntaxErrorException is thrown.
 */
package src.backend.terminal.block;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;

import src.backend.TermEntry;
import src.backend.exception.SyntaxErrorException;
import src.backend.terminal.FontChange;
import src.backend.terminal.TerminalGrouping;
import src.backend.terminal.TerminalStaticData;

/**
 * Mission block
 * Ex:
 *   #UNFINISHED
 *   #SUCCESS
 *   #FAILURE
 *   (font changes are removed from the text)
 */
public class TerminalBlock {
	/**
	 * MissionBlock objects, added in the order their #END lines appear.
	 */
	private List missionBlocks = new ArrayList();
	/**
	 * Source line number of the first list element, added to list positions to get line numbers
	 * for messages and mission starts.
	 */
	private int startLineIndex = 0;
	// font change info
	private List fontChanges = new ArrayList();
	private TermEntry parentEntry;
	/**
	 * Mission text with font codes removed, encoded by getBytes; FontChange indices and
	 * MissionBlock offsets are byte positions in it.
	 */
	private byte[] text = new byte[0];

	/**
	 * Split-loop state, set by checkStartMissionBlock: the marker line of the open mission,
	 * whether one is open, its counted bytes so far, and its group type.
	 */
	int startLineIndexLocal = 0;
	boolean isStartMission = false;
	int storingBytesLength = 0;
	short type = TerminalGrouping.TYPE_UNFINISHED_GROUP;

	/**
	 * Create MissionBlock object from StringList
	 */
	public TerminalBlock(List sourceStringList, int startIndex, TermEntry parent)
	throws SyntaxErrorException
	{
		parentEntry = parent;
		
		startLineIndex = startIndex;
		
		// Both later passes work on these replaced lines, so text and the mission split see the
		// same content.
		List newStringList = replaceText(sourceStringList);
		
		List pureStringList = getFCAndRemovedText(newStringList);
		String pureText = "";
		for(int i=0; i<pureStringList.size(); i++){
			pureText += pureStringList.get(i);
		}
		// getBytes is also used for every byte count below, so offsets and lengths agree with this
		// array.
		text = pureText.getBytes();
		TerminalStaticData.debugln("text=["+pureText+"]");

		// start analyzing non-fontchange strings
		List strList = new ArrayList();
		// Byte offset in text where the next mission begins; it grows by each closed mission's
		// length.
		int lastBytesLength = 0;

		List noFontChangeStringList = removeFontChange(newStringList);
		TerminalStaticData.debugln("*Separate into missions");
		for( int i=0; i<noFontChangeStringList.size(); i++){
			String line = (String)noFontChangeStringList.get(i);
			TerminalStaticData.debugln("[" + line + "]");
			int index = startLineIndex + i;

			// Markers are matched on the trimmed line; FINISHED and SUCCESS both give
			// TYPE_SUCCESS_GROUP.
			if (TerminalStaticData.UNFINISHED_PATTERN.matcher(line.trim()).matches()) {
				checkStartMissionBlock(index, TerminalGrouping.TYPE_UNFINISHED_GROUP, TerminalStaticData.UNFINISHED_PATTERN.toString(), line);

			} else if (TerminalStaticData.FINISHED_PATTERN.matcher(line.trim()).matches()) {
				checkStartMissionBlock(index, TerminalGrouping.TYPE_SUCCESS_GROUP, TerminalStaticData.FINISHED_PATTERN.toString(), line);

			} else if (TerminalStaticData.SUCCESS_PATTERN.matcher(line.trim()).matches()) {
				checkStartMissionBlock(index, TerminalGrouping.TYPE_SUCCESS_GROUP, TerminalStaticData.SUCCESS_PATTERN.toString(), line);

			} else if (TerminalStaticData.FAILURE_PATTERN.matcher(line.trim()).matches()) {
				checkStartMissionBlock(index, TerminalGrouping.TYPE_FAILURE_GROUP, TerminalStaticData.FAILURE_PATTERN.toString(), line);

			} else if (TerminalStaticData.END_PATTERN.matcher(line.trim()).matches()) {
				if (!isStartMission) {
					TerminalStaticData.addErrorMessage("#END must be paired up with #UNFINISHED/#FINISHED,#SUCCESS,#FAILURE.",
							index, line, Level.SEVERE);
				} else {
					isStartMission = false;
					TerminalStaticData.debugln(" -- Mission Blocks --");
					TerminalStaticData.debugln("" + TerminalGrouping.TYPE_NAMES[type]);
					TerminalStaticData.debuglnList(strList," ");
					// Offset is the sum of earlier missions' lengths: if the first mission counts
					// 30 bytes, it gets offset 0 and length 30, and the next gets offset 30. The
					// start line is the one after the marker.
					MissionBlock mb = new MissionBlock(type,
							startLineIndexLocal + 1, strList, lastBytesLength, storingBytesLength);
					missionBlocks.add( mb );
					lastBytesLength+= storingBytesLength;
					storingBytesLength = 0;
					strList = new ArrayList();
				}

			} else if ( isStartMission ) {
				strList.add( line );
				// Lines starting with # (after any blanks) or ; stay in the block but add no bytes to
				// its length.
				if (!line.trim().startsWith("#") && !line.startsWith(TerminalStaticData.COMMENT)) {
					storingBytesLength += line.getBytes().length;
				}
			}

		}
		// A mission still open at the end is reported at its marker; subtracting startLineIndex
		// turns that line number back into a list position.
		if (isStartMission) {
			TerminalStaticData.addErrorMessage("#UNFINISHED/#FINISHED,#SUCCESS,#FAILURE must be closed with #END.", startLineIndexLocal,
					(String)noFontChangeStringList.get(startLineIndexLocal - startLineIndex), Level.SEVERE);
		}

		// The throw comes only after every line is checked, so all errors of the block are
		// recorded first.
		if (TerminalStaticData.containsLevel(Level.SEVERE)) {
			throw new SyntaxErrorException();
		}

	}
	/**
	 * Copies each line with every font-code match cut out, keeping the pieces between matches; a
	 * line with no match is added unchanged. The text after the last match is appended only when
	 * that match ended past position 0.
	 */
	private List removeFontChange( List stringList ){
		List newStringList = new ArrayList();
		for( int line = 0; line<stringList.size(); line++ ){
			String s = (String)stringList.get(line);
			
			Matcher mat = TerminalStaticData.PATTERN_ALL_FONT_CHANGES.matcher(s);
			String str = "";
			int lastEnd = 0;
			boolean found = false;
			
			while( mat.find() ){
				found = true;
				
				int start = mat.start();
				if( start > lastEnd ){
					str+= s.substring(lastEnd, start);
				}
				lastEnd = mat.end();
			}
			if( lastEnd > 0 && lastEnd < s.length() ){
				str += s.substring(lastEnd);
			}
			if( found ){
				newStringList.add(str);
			}else{
			
				newStringList.add(s);
			}
		}
		return newStringList;
	}
	/**
	 * Opens a mission of type gtype at source line index. A mission already open is reported as
	 * SEVERE, but the new one still starts and the byte count restarts at zero.
	 */
	private void checkStartMissionBlock(int index, short gtype, String missionName, String sourceRawText) {
		if (isStartMission) {
			TerminalStaticData.addErrorMessage(missionName + " must start after #END.", index, sourceRawText, Level.SEVERE);
		}
		startLineIndexLocal = index;
		isStartMission = true;
		type = gtype;
		storingBytesLength = 0;
	}

	/**
	 *  ソースの中の命令を変換する
	 */
	private List replaceText(List stringList) {
		List newTextList = new ArrayList();

		for (int i=0; i<stringList.size(); i++) {
			String s = (String)stringList.get(i);
			// Each pair is a regex and its replacement, applied in array order, so later pairs see
			// the output of earlier ones.
			for (int pattern=0; pattern<TerminalStaticData.TERMINAL_COMPILE_REPLACE_LIST.length; pattern++ ) {
				s = s.replaceAll( TerminalStaticData.TERMINAL_COMPILE_REPLACE_LIST[pattern][0], TerminalStaticData.TERMINAL_COMPILE_REPLACE_LIST[pattern][1]);
			}
			newTextList.add(s);
		}

		return newTextList;
	}
	/**
	 * フォントを認識する
	 */
	protected List getFCAndRemovedText(List stringList) {
		final int DEFAULT_STYLE = 0;
		final int DEFAULT_COLOR = 0;
		int style = DEFAULT_STYLE;
		int color = DEFAULT_COLOR;

		List newStringList = new ArrayList();

		int sumOfTextBytes = 0;
		TerminalStaticData.debugln("~~~~~~~");
		TerminalStaticData.debugln(" pick font changes up and remove them");
		boolean isInMission = false;

		for (int line=0; line<stringList.size(); line++) {
			String s = (String)stringList.get(line);
			// Any line starting with # (after any blanks) other than #END opens a mission. '#' and
			// ';' lines never reach the result, and text outside a mission is dropped.
			if (s.trim().startsWith("#")) {
				if (TerminalStaticData.END_PATTERN.matcher(s.trim()).matches() ) {
					isInMission = false;
				} else {
					isInMission = true;
				}
			} else if (s.startsWith(TerminalStaticData.COMMENT)) {
				// font init
				style = DEFAULT_STYLE;
				color = DEFAULT_COLOR;
			} else {
				TerminalStaticData.debugln("---fc---");
				if( isInMission ){// remove patterns and create FontChange obj
					Matcher mat = TerminalStaticData.PATTERN_ALL_FONT_CHANGES.matcher(s);
					List removeList = new ArrayList();
					int lastStartOfAfterPattern = 0;
					int storingLength = 0;
					while( mat.find() ){
						String item = mat.group();
						// byte offsets of the pattern's start and end
						Integer size[] = new Integer[2];
						size[0] = new Integer( s.substring(0,mat.start()).getBytes().length );// start position
						size[1] = new Integer( s.substring(0,mat.end()).getBytes().length );
						removeList.add(size);
						
	                    // Bytes of plain text between the previous code's end and this code's
	                    // start. Example: earlier lines hold 10 bytes and the line is "ab", a
	                    // 3-byte code, "cd", another 3-byte code, "e". The first code starts at
	                    // byte 2, so index is 10+0+2 = 12, the position of "c". The second starts
	                    // at byte 7, so newTextLength is 7-5 = 2 and index is 10+2+2 = 14, the
	                    // position of "e".
	                    int newTextLength = size[0].intValue() - lastStartOfAfterPattern;
						int index = sumOfTextBytes + storingLength + newTextLength;

						// face bits: 1 = bold, 2 = italic, 4 = underline
						if( TerminalStaticData.BOLD_START_PATTERN.matcher(item).matches() ){
							TerminalStaticData.debugln(" Bold start pattern found\n  ["+s+"]("+item+"), index = "+index);
							style = style | FontChange.FACE_BOLD_TEXT;
						} else if( TerminalStaticData.BOLD_END_PATTERN.matcher(item).matches() ){
							style = style & (~FontChange.FACE_BOLD_TEXT);
						} else if( TerminalStaticData.ITALIC_START_PATTERN.matcher(item).matches() ){
							style = style | FontChange.FACE_ITALIC_TEXT;
						} else if( TerminalStaticData.ITALIC_END_PATTERN.matcher(item).matches() ){
							style = style & (~FontChange.FACE_ITALIC_TEXT);
						} else if( TerminalStaticData.UNDERLINE_START_PATTERN.matcher(item).matches() ){
							style = style | FontChange.FACE_UNDERLINE_TEXT;
						} else if( TerminalStaticData.UNDERLINE_END_PATTERN.matcher(item).matches() ){
							style = style & (~FontChange.FACE_UNDERLINE_TEXT);
						} else if( TerminalStaticData.COLOR_PATTERN.matcher(item).matches() ){
							try{
								// The number follows the first two characters of the match; if it
								// does not parse, color is left unchanged and a WARNING is
								// recorded.
								int c = Integer.parseInt(item.substring(2));
								color = c;
							}catch( NumberFormatException e ){
								TerminalStaticData.addErrorMessage("Unexpected Color item:"+item, startLineIndex + line, s, Level.WARNING );
							}
						}else{
							TerminalStaticData.debugln(" Unknown start pattern found\n  ["+s+"]("+item+"), index = "+index);
						}

						// Every match, known or not, records the style and color in effect from
						// index onward.
						FontChange fc = new FontChange(parentEntry);
						fc.setColor(color);
						fc.setFace(style);
						fc.setIndex(index);
						fontChanges.add(fc);
						
						storingLength+= newTextLength;
						
						lastStartOfAfterPattern = size[1].intValue();
					}
					//remove fc strings
					int count = 0;
					Iterator it = removeList.iterator();
					List textBytes = new ArrayList();
					TerminalStaticData.debugln(" now s=["+s+"]");
					while( it.hasNext() ){
						Integer[] rm = (Integer[])it.next();
						byte[] sb = s.getBytes();
						for( int i=count; i<rm[0].intValue(); i++ ){
							textBytes.add( new Byte(sb[i]) );
						}
						count = rm[1].intValue();
					}
					// Bytes after the last code; with no codes the line is kept as it is.
					if( (removeList.size() > 0) && (count < s.getBytes().length) ){
						byte[] sb = s.getBytes();
						for( int i=count; i<sb.length; i++ ){
							textBytes.add( new Byte(sb[i]) );
						}
					}
					// A line with no codes stays unchanged, and one made only of codes becomes empty.
					if( removeList.size() > 0 ){
						byte[] b = new byte[textBytes.size()];
						for( int i=0; i<textBytes.size(); i++ ){
							b[i] = ((Byte)textBytes.get(i)).byteValue();
						}
						s = new String( b );
						
						TerminalStaticData.debugln(" new s=["+s+"]");
					}
					TerminalStaticData.debugln("sumOfTextBytes = " +sumOfTextBytes+ ", s.getBytes().length = "+s.getBytes().length);
					// s is a pure string
					sumOfTextBytes += s.getBytes().length;
					newStringList.add(s);
				}

			}
		}
		return newStringList;
	}

	/**
	 * Returns the internal list itself, so changes by the caller affect this block.
	 */
	public List getFontChanges() {
		return fontChanges;
	}
	public List getMissionBlocks(){
		return missionBlocks;
	}
	/**
	 * 中身を返す
	 */
	public byte[] getText(){
		return text;
	}
}
