/*
 * Turns script text into TermEntry objects and adds them to a TermChunk. getTerminalBlocks splits
 * the lines into #TERMINAL…#ENDTERMINAL blocks and records syntax errors through
 * TerminalStaticData. If any severe error was recorded, it throws SyntaxErrorException before any
 * entry is built. Each block then becomes one entry holding its mission and page-item groupings,
 * decoded text and font changes, and entries reach the chunk in script order.
 */
package src.backend.terminal;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import src.backend.TermChunk;
import src.backend.TermEntry;
import src.backend.exception.SyntaxErrorException;
import src.backend.terminal.block.AbstractGroupingBlock;
import src.backend.terminal.block.MissionBlock;
import src.backend.terminal.block.PageItemBlock;
import src.backend.terminal.block.TerminalBlock;

public class TerminalCompiler
{
	public TerminalCompiler()
	{
		
	}

	public void compileTerminals(String scriptText, TermChunk chunk) throws SyntaxErrorException
	{
		// Errors gather through TerminalStaticData and are tested at the end of parsing; clearing
		// them first keeps an earlier run's messages out of that test.
		TerminalStaticData.resetErrorMessages();
		// Re-encodes and decodes the text with the platform default charset before parsing.
		List entries = getTermEntriesFromScript(new String(scriptText.getBytes()),chunk);
		//		 add the entries to the chunk
		for(int i=0;i<entries.size();i++)
		{
			// Entries are added only after every block has parsed, so a syntax error leaves the
			// chunk unchanged.
			chunk.addEntry((TermEntry)entries.get(i));
		}
	}

	private List getTermEntriesFromScript(String scriptText, TermChunk chunk) throws SyntaxErrorException
	{
		List entries = new ArrayList();
		
//		 parse all the tags into TermBlocks
		List terminalBlocks = getTerminalBlocks(scriptText);
		
//		 convert the Terminal blocks into TermEntries
		for(int i=0;i<terminalBlocks.size();i++)
		{
			TerminalBlock tb = (TerminalBlock)terminalBlocks.get(i);
			TermEntry entry = convertBlockToEntry(tb,chunk);
			// Sets the text before adding font changes, keeping block order for both.
			entry.setTextWithDecoding(tb.getText());
			for(int fc=0;fc<tb.getFontChanges().size();fc++)
			{
				entry.addFontChange((FontChange)tb.getFontChanges().get(fc));
			}
			entries.add(entry);
		}
		
		return entries;
	}

	private TermEntry convertBlockToEntry(TerminalBlock tb, TermChunk chunk) 
	{
		TermEntry entry = new TermEntry(chunk);
		
		// parse out the various grouping blocks into the entry
		// first converting all the grouping information from the block 
		// to terminal grouping information for the chunk.
		for(int mission=0;mission<tb.getMissionBlocks().size();mission++)
		{
			MissionBlock mb = (MissionBlock)tb.getMissionBlocks().get(mission);
			// Each mission grouping is added just before its own page-item groupings, so an
			// entry's grouping list runs mission, its pages, next mission, and so on.
			TerminalGrouping tg = convertGroupingBlockToTerminalGrouping(mb,entry);
			entry.addTerminalGrouping(tg);
			for(int g=0;g<mb.getPageItemBlocks().size();g++)
			{
				
				PageItemBlock page = (PageItemBlock)mb.getPageItemBlocks().get(g);
				TerminalGrouping tg1 = convertGroupingBlockToTerminalGrouping(page,entry);
				entry.addTerminalGrouping(tg1);
			}
		}
		
		return entry;
	}

	private TerminalGrouping convertGroupingBlockToTerminalGrouping(AbstractGroupingBlock block,TermEntry entry)
	{	
		TerminalGrouping tg = new TerminalGrouping(entry);
		// Copies the permutation, the start byte index, the byte length and the type.
		tg.setPermutation(block.getPermutation());
		tg.setStartIndex(block.getStartByteIndex());
		tg.setLength(block.getByteLength());
		tg.setType(block.getType());
		return tg;
	}
	
	private List getTerminalBlocks(String scriptText) throws SyntaxErrorException
	{
		// Splits on either line break character; Java drops trailing empty strings. Every line but
		// the last gets "\r" back, so "A\nB" becomes ["A\r", "B"] and block text keeps
		// carriage-return line ends.
		String[] lines = scriptText.split("[\n\r]");
		for(int i=0;i<lines.length-1;i++)
		{
			String s = lines[i];
			lines[i] = s+"\r";
		}

		List terminalBlocks = new ArrayList();
		List stringList = new ArrayList();
		boolean isInTerminal = false;
		// index of the first line inside the open block, so messages name the script's own lines
		int startLine = 0;

		String line;
		for(int i=0;i<lines.length;i++)
		{
			line = lines[i];
			// Trimming lets tags match even when indented or followed by the restored "\r".
			if(TerminalStaticData.TERMINAL_PATTERN.matcher(line.trim()).matches())
			{
				// start of new block.
				
				debugln("************************************");
				debugln("Terminal pattern found:"+line);
				
				// A second #TERMINAL is only recorded as an error; the open block keeps
				// collecting, without the tag line.
				if(isInTerminal)
				{
					// should not be in #TERMINAL already when reading a #TERMINAL tag.
					TerminalStaticData.addErrorMessage(
							"Terminal block must finish with #ENDTERMINAL before starting with #TERMINAL",i,line,Level.SEVERE);
				}
				else
				{
					isInTerminal = true;
					// Index of the first body line, handed to TerminalBlock and used to locate an
					// unclosed tag.
					startLine = i + 1;
					stringList = new ArrayList();
				}
			}
			else if(TerminalStaticData.ENDTERMINAL_PATTERN.matcher(line.trim()).matches())
			{
				// end of terminal block
				
				if(!isInTerminal)
				{
					// The block below is still added, but this severe error makes the method throw
					// after the scan.
					TerminalStaticData.addErrorMessage("#ENDTERMINAL must be after #TERMINAL.",i,line,Level.SEVERE);
				}
				debugln("Terminal End pattern found:"+line);
				
				debugln("-----------------");
				TerminalStaticData.debuglnList(stringList,"");
				debugln("^^^^^^^^^^^^^^^^^");
				
				terminalBlocks.add(new TerminalBlock(stringList,startLine,null));
				
				stringList = new ArrayList();
				isInTerminal = false;
			}
			else
			{
				if(isInTerminal)
				{
					// Lines outside any block are ignored.
					stringList.add(line);
				}

			}
		}
		
		if(isInTerminal)
		{
			TerminalStaticData.addErrorMessage("#TERMINAL must be closed with #ENDTERMINAL.",startLine - 1,lines[startLine - 1],Level.SEVERE);
		}
		
		if(TerminalStaticData.containsLevel(Level.SEVERE))
		{
			// Throwing only after the whole scan lets every error in the script be recorded first.
			throw new SyntaxErrorException();
		}
		return terminalBlocks;
	}

	// -------------DEBUG-------------------
	private void debug(String s)
	{
		// Prints to standard output; debugln adds "\n" on top of println's own line end, so each
		// message is followed by a blank line.
		System.out.println(s);
	}

	private void debugln(String s)
	{
		debug(s + "\n");
	}
}
