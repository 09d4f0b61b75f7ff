package src.backend.terminal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import src.backend.TermChunk;
import src.backend.TermEntry;
import src.backend.exception.OutOfEntriesIndexException;
import src.backend.exception.OutOfIndexException;

/**
 * Writes a TermChunk back into the script form that TerminalCompiler reads, echoing all output to
 * standard out.
 */
public class TerminalDecompiler
{
	private BufferedWriter writer = null;
	
	public TerminalDecompiler()
	{
		
	}

	class FontChangeInsertPair
	{
		String startText,endText;
		FontChangeInsertPair(String s, String e)
		{
			startText = s;
			endText = e;
		}
	}
	/**
	 * Maps each single face bit to its opening and closing markers; filled anew for every
	 * instance.
	 */
	Map fcmap = new HashMap();
	{fcmap.put(new Integer(FontChange.FACE_BOLD_TEXT), new FontChangeInsertPair("$B","$b"));
	fcmap.put(new Integer(FontChange.FACE_ITALIC_TEXT), new FontChangeInsertPair("$I","$i"));
	fcmap.put(new Integer(FontChange.FACE_UNDERLINE_TEXT), new FontChangeInsertPair("$U","$u"));}
	
	public void decompileTerminals(TermChunk chunk, File outputFile) throws IOException
	{
		setupWriter(outputFile);

		try
		{
			for(int i=0;i<chunk.getNumEntries();i++)
			{
				TermEntry entry = chunk.getEntry(i);
				writeln("#TERMINAL "+i);
				writeEntry(entry);
				writeln("#ENDTERMINAL "+i+"\n\n");
			}
		}
		catch (OutOfEntriesIndexException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeWriter();
		}
	}

	private void writeEntry(TermEntry entry) throws IOException
	{
		try
		{
			boolean isFirst = true;
			for(int g=0;g<entry.getTerminalGroupingCount();g++)
			{
				TerminalGrouping grouping = entry.getTerminalGrouping(g);
				
				// Colour and style restart at 0 for each grouping, so the first change in a
				// grouping is emitted relative to plain text in colour 0.
				int color = 0,style=0;
				
				String tag = TerminalGrouping.TYPE_SCRIPT_NAMES[grouping.getType()];
				
				int gtype = grouping.getType();
				// an end grouping holds no text; its block's #END is written when the next block
				// starts, or after the last one
				if(gtype == TerminalGrouping.TYPE_END_GROUP)
				{
					continue;
				}
				if(TerminalStaticData.checkNeedPermutation((short)gtype))
				{
					tag += " " + grouping.getPermutation();
				}
				// these grouping types start a new block, so the previous one gets closed
				if(gtype == TerminalGrouping.TYPE_UNFINISHED_GROUP || gtype == TerminalGrouping.TYPE_SUCCESS_GROUP
						|| gtype == TerminalGrouping.TYPE_FAILURE_GROUP)
				{
					if(isFirst)
					{
						isFirst = false;
					}
					else
					{
						writeln("#END\n");
					}
				}
				
				
				writeln(tag);
				
				// Font change indexes are byte offsets in the whole entry. With grouping start
				// 100, a change at 112 is inserted before byte 12 here.
				byte[] text = (entry.getTextGroupingDecoded(g)).getBytes();
				int length = grouping.getLength();
				// a block's text holds the groupings inside it: only what comes before the first of
				// them is its own
				if((gtype == TerminalGrouping.TYPE_UNFINISHED_GROUP || gtype == TerminalGrouping.TYPE_SUCCESS_GROUP
						|| gtype == TerminalGrouping.TYPE_FAILURE_GROUP) && g + 1 < entry.getTerminalGroupingCount())
				{
					length = Math.min(length,
							entry.getTerminalGrouping(g + 1).getStartIndex() - grouping.getStartIndex());
					text = Arrays.copyOf(text, Math.min(length, text.length));
				}
				
				// go through all character and apply the font changes in sequence
				List fontChanges = getFontChanges(entry, grouping.getStartIndex(),(short)length);

				List insertedTextBytes = new ArrayList();
				
				int lastIndex = 0;
				for(int f=0;f<fontChanges.size();f++)
				{
					FontChange fc = (FontChange)fontChanges.get(f);
					// copy all the pre font change text from the text
					for(int t=lastIndex;t<fc.getIndex()-grouping.getStartIndex();t++)
					{
						insertedTextBytes.add(new Byte(text[t]));
					}
					lastIndex = fc.getIndex()-grouping.getStartIndex();
					
					String command = "";
					// insert the correct font color
					if(fc.getColor() != color)
					{
						color = fc.getColor();
						command += "$C" + color;
					}
					
					if(fc.getFace() != style)
					{
						// several styles may change at once, check each style bit
						for(int fcm=FontChange.FACE_BOLD_TEXT;fcm<=FontChange.FACE_UNDERLINE_TEXT;fcm<<=1)
						{
							if(
									(style & fcm) == 0
									&& (fc.getFace() & fcm) != 0)
							{
								// new style added
								command += ((FontChangeInsertPair)fcmap.get(new Integer(fcm))).startText;
							}
							else if ((style & fcm) != 0
									&& (fc.getFace() & fcm) == 0)
							{
								command += ((FontChangeInsertPair)fcmap.get(new Integer(fcm))).endText;
							}
						}

						style = fc.getFace();
					}
					
					byte[] fcBytes = command.getBytes();
					for(int c=0;c<fcBytes.length;c++)
					{
						insertedTextBytes.add(new Byte(fcBytes[c]));
					}
				}
				// add any remainder characters
				if(lastIndex < text.length)
				{
					
					for(int t=lastIndex;t<text.length;t++)
					{
						insertedTextBytes.add(new Byte(text[t]));
					}
				}
				
				byte[] newText = new byte[insertedTextBytes.size()];
				for(int t=0;t<newText.length;t++)
				{
					newText[t] = ((Byte)insertedTextBytes.get(t)).byteValue();
				}
				
				String str = new String(newText);
				// Turns the \r line breaks stored by TerminalCompiler back into \n.
				str = str.replaceAll("\r", "\n");
				// The text's own line breaks end its lines; only a last line without one gets one.
				if(str.length() > 0 && !str.endsWith("\n"))
				{
					str += "\n";
				}
				write(str);
			}
			
			if(!isFirst)
			{
				writeln("#END\n");
			}
		}
		catch (OutOfIndexException e)
		{
			e.printStackTrace();
		}
	}
	
	private List getFontChanges(TermEntry entry, short startIndex, short length)
	{
		List fcList = new ArrayList(); 
		// go through all the font changes
		try
		{
			for(int i=0;i<entry.getFontChangesCount();i++)
			{
				FontChange fc = entry.getFontChange(i);
				// Half-open range: with start 10 and length 5, indexes 10-14 belong here and 15
				// belongs to the next grouping.
				if(startIndex <= fc.getIndex() && fc.getIndex() < startIndex+length)
				{
					// is in this grouping
					fcList.add(fc);
				}
			}
			return fcList;
		}
		catch (OutOfIndexException e)
		{
			return fcList;
		}
	}
	
	// ---------------------------------- START WRITING FUNCTIONS
	
	private void write(String string) throws IOException
	{
		if(writer == null)
		{
			throw new RuntimeException("Debug it.");
		}

		writer.write(string);
		
		System.out.print(string);
	}
	
	private void writeln(String string) throws IOException
	{
		if(writer == null)
		{
			throw new RuntimeException("Debug it.");
		}
		
		write(string+"\n");
	}
	
	
	private void closeWriter() throws IOException
	{
		if(writer != null)
		{
			writer.close();
		}

		// Nulled so a later write throws instead of reaching a closed stream.
		writer = null;
		
		
	}

	private void setupWriter(File outputFile) throws FileNotFoundException
	{
		// Uses the platform default charset and overwrites any existing file.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile)));
	}
	
}
