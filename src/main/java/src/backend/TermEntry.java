/*
 * Holds one terminal entry of a level chunk: a five-short header, a table of terminal groupings
 * (six shorts each), a table of font changes (three shorts each) and a block of text bytes kept in
 * masked form. read and write move these through the level's MapWriter in the same big-endian
 * order, using a WrkArrayReader over a scratch buffer for the two tables. Groupings address slices
 * of the unmasked text by start index and length, and font changes hold positions compared against
 * those start indexes. The editing methods therefore unmask the whole text, splice it, shift the
 * indexes of later groupings or font changes and mask it again. encode does both masking and
 * unmasking, since XOR undoes itself.
 */
package src.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import src.backend.exception.OutOfIndexException;
import src.backend.terminal.FontChange;
import src.backend.terminal.FontChangeIndexComparator;
import src.backend.terminal.TerminalGrouping;

/**
 * This class represents the Terminal Entries in the
 * Level chunk. Also Keeps track of the terminal text
 * in the level
 *
 */
public class TermEntry extends Entry
{
	/** length of the terminal entry header*/
	private static final short TERMINAL_HEADER_SIZE = 10;

	/** length of the terminal grouping header*/
	private static final short TERMINAL_GROUPING_SIZE = 12;

	/** length of the terminal Font Change */
	private static final short FONT_CHANGES_SIZE = 6;

	/**
	 * @param chunk
	 */
	public TermEntry(Chunk chunk)
	{
		super(chunk);
	}

	/** A list of terminal groupings */
	private List terminalGroupings = new ArrayList(0);
	
	/** a List of font changes */
	private List fontChanges = new ArrayList(0);

	private short flags;

	private short linesPerPage;

	/**
	 * Text in its stored, masked form, exactly as read from or written to the map; encode turns it
	 * into plain bytes.
	 */
	private byte text[] = new byte[0];

	/**
	 * Reads the entry body from the MapWriter's current position without seeking, so the caller
	 * must have positioned it. The header's total length counts the 10 header bytes, both tables
	 * and the text, so the text is whatever remains: for a total of 100 with 2 groupings and 3
	 * font changes, the tables take 24 + 18 = 42 bytes and the text 100 - 10 - 42 = 48.
	 */
	public void read()
	{
		MapWriter mapWriter = getChunk().getLevel().getMapData().getMapWriter();
		short totalLength = mapWriter.readShort();
		flags = mapWriter.readShort();
		linesPerPage = mapWriter.readShort();
		short terminalGroupingCount = mapWriter.readShort();
		short fontChangesCount = mapWriter.readShort();
		// Both tables are read as one block and then split field by field, groupings first, in the
		// order write emits them.
		byte data[] = new byte[
							 terminalGroupingCount * TERMINAL_GROUPING_SIZE+
							 fontChangesCount * FONT_CHANGES_SIZE
							 ];
		mapWriter.read(data);
		WrkArrayReader wrk = new WrkArrayReader(data);
		for(int i=0; i < terminalGroupingCount; i++)
		{
			TerminalGrouping group = new TerminalGrouping(this);
			group.setFlags(wrk.readShort());
			group.setType(wrk.readShort());
			group.setPermutation(wrk.readShort());
			group.setStartIndex(wrk.readShort());
			group.setLength(wrk.readShort());
			group.setMaximumLineCount(wrk.readShort());
			terminalGroupings.add(group);
		}
		for(int i=0; i < fontChangesCount; i++)
		{
			FontChange fontChange = new FontChange(this);
			fontChange.setIndex(wrk.readShort());
			fontChange.setFace(wrk.readShort());
			fontChange.setColor(wrk.readShort());
			fontChanges.add(fontChange);
		}
		int textLength = totalLength-(TERMINAL_HEADER_SIZE + data.length);
		byte textData[] = new byte[textLength];
		mapWriter.read(textData);
		// setRawText keeps the bytes as stored, without unmasking them.
		setRawText(textData);
	}

	/**
	 * Writes in the order read expects; the total length is recomputed from the current tables and
	 * text, with the same formula as getTotalLength, so edits that change the text or the table
	 * sizes are reflected in the header.
	 */
	public void write()
	{
		super.write();
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter();
		// The scratch buffer is sized exactly for both tables and filled through a WrkArrayReader
		// before one write call.
		byte data[] = new byte[terminalGroupings.size()*TERMINAL_GROUPING_SIZE +
		                        fontChanges.size()*FONT_CHANGES_SIZE];
		short totalLength = (short)(TERMINAL_HEADER_SIZE + data.length + text.length);
		mapWriter.writeShort(totalLength);
		mapWriter.writeShort(flags);
		mapWriter.writeShort(linesPerPage);
		mapWriter.writeShort((short)terminalGroupings.size());
		mapWriter.writeShort((short)fontChanges.size());
		WrkArrayReader wrk = new WrkArrayReader(data);
		for(int i=0; i < terminalGroupings.size(); i++)
		{
			TerminalGrouping group = (TerminalGrouping)terminalGroupings.get(i);
			wrk.writeShort(group.getFlags());
			wrk.writeShort(group.getType());
			wrk.writeShort(group.getPermutation());
			wrk.writeShort(group.getStartIndex());
			wrk.writeShort(group.getLength());
			wrk.writeShort(group.getMaximumLineCount());
		}
		for(int i=0; i < fontChanges.size(); i++)
		{
			FontChange fontChange = (FontChange)fontChanges.get(i);
			wrk.writeShort(fontChange.getIndex());
			wrk.writeShort(fontChange.getFace());
			wrk.writeShort(fontChange.getColor());
		}
		mapWriter.write(data);
		// The text goes out as stored, so it stays masked in the map.
		mapWriter.write(text);
	}

	/**
	 * @param textData
	 */
	public void setRawText(byte[] textData)
	{
		// Copies the bytes so later changes to the caller's array do not reach this entry.
		this.text = new byte[textData.length];
		for(int i=0; i < this.text.length; i++)
		{
			this.text[i] = textData[i];
		}
	}

	/**
	 * @param gid
	 * @return TerminalGrouping
	 */
	public TerminalGrouping getTerminalGrouping(int gid) throws OutOfIndexException {
		// Accepts 0 to size-1; insertTerminalGrouping relies on this exception when it asks for
		// index -1.
		if(gid < 0 || gid >= terminalGroupings.size())
		{
			throw new OutOfIndexException(0, terminalGroupings.size(), gid);
		}
		return (TerminalGrouping)this.terminalGroupings.get(gid);
	}

	/**
	 * @param grouping
	 */
	public void addTerminalGrouping(TerminalGrouping grouping)
	{
		terminalGroupings.add(grouping);
	}

	/**
	 * @return short
	 */
	public short getFlags()
	{
		return flags;
	}

	/**
	 * @param flags
	 */
	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	/**
	 * Returns the live list, so changes made through it affect this entry; insertFontChange
	 * replaces the field with a new list, after which a list fetched earlier no longer belongs to
	 * the entry.
	 */
	public List getFontChanges()
	{
		return fontChanges;
	}

	/**
	 * @return short
	 */
	public short getFontChangesCount()
	{
		return (short)fontChanges.size();
	}

	/**
	 * @return short
	 */
	public short getTerminalGroupingCount()
	{
		return (short)terminalGroupings.size();
	}

	/**
	 * @return Returns the linesPerPage.
	 */
	public short getLinesPerPage() {
		return linesPerPage;
	}

	/**
	 * @return
	 */
	public String getAllTextDecoded()
	{
		// Unmasks the whole text and builds a String with the platform default charset.
		byte newBytes[] = encode(text,0, text.length);
		return new String(newBytes);
	}

	/**
	 * @throws OutOfIndexException 
	 * @return
	 */
	public String getTextGroupingDecoded(int gid) throws OutOfIndexException
	{
		// The whole text is unmasked before slicing because the mask applied to a byte depends on
		// its position in the full array; the slice is then cleaned by turning one specific
		// character into an apostrophe and removing NUL characters.
		TerminalGrouping group = getTerminalGrouping(gid);
		byte newText[] = encode(text, group.getStartIndex(), group.getLength());
		String decoded = new String(newText);
		decoded = decoded.replaceAll("\uff95", "'");
		decoded = decoded.replaceAll("\0", "");		
		return decoded;
	}

	/**
	 * @param txt
	 */
	public void setTextWithDecoding(byte[] txt)
	{
		// Masks plain bytes into the stored form and replaces the text; groupings and font changes
		// keep their indexes.
		text = encode(txt,0, (short)txt.length);
	}

	/**
	 * @param message
	 */
	private void debug(String message)
	{
	}

	private void debugln(String message)
	{
		debug(message+"\n");
	}

	/**
	 * Replaces the bytes of one grouping with insertText, given unmasked, and keeps the other
	 * groupings pointing at their own text. Example: 20 bytes of text, grouping at start 5 with
	 * length 4, 6 new bytes: delta is 2, the new text has 22 bytes, bytes 0-4 are copied, 5-10
	 * take the new bytes, and the 11 tail bytes move from old 9-19 to 11-21.
	 */
	public void setGroupingText(byte[] insertText,int groupingIndex) throws OutOfIndexException
	{
		if(groupingIndex < 0 || groupingIndex >= this.terminalGroupings.size())
		{
			throw new OutOfIndexException(0, terminalGroupings.size(), groupingIndex);
		}
		TerminalGrouping grouping = (TerminalGrouping)this.terminalGroupings.get(groupingIndex);
		int oldLength = grouping.getLength();

		/** decode the originalText */
		debugln("----");
		debugln("groupingIndex:"+groupingIndex);
		debugln("insertText:"+insertText);
		byte allDecodedText[] = encode(text, 0,text.length);
		debugln("decodeText(Old):"+
		        new String(allDecodedText).replaceAll("[\r\n]","@"));
        int newLength = insertText.length;
        // delta is negative when the new text is shorter, which shrinks the array and pulls later
        // groupings back.
        int delta = newLength - oldLength;
        for(int i=0; i < this.terminalGroupings.size(); i++)
		{
			TerminalGrouping terminalGrouping = (TerminalGrouping)this.terminalGroupings.get(i);
			debug("Terminal Grouping["+i+"]'s start index="+terminalGrouping.getStartIndex());
			// Only groupings that start strictly after the edited one move; the edited grouping
			// itself and any sharing its start index keep theirs.
			if(grouping.getStartIndex() < terminalGrouping.getStartIndex())
			{
				terminalGrouping.setStartIndex((short)(terminalGrouping.getStartIndex() + delta));
			}
			debugln(" ->Terminal Grouping["+i+"]'s start index="+terminalGrouping.getStartIndex());
		}
        

        byte newDecodedText[] = new byte[allDecodedText.length + delta];
		for(int i=0; i < grouping.getStartIndex(); i++)
		{
			newDecodedText[i] = allDecodedText[i];
		}
		for(int i = 0; i < newLength; i++)
		{
			newDecodedText[i+grouping.getStartIndex()] = insertText[i];
		}
		// The tail count is the new array length minus where the inserted bytes end, so it copies
		// exactly the bytes that followed the old grouping end.
		for(int i=0; i < newDecodedText.length - (grouping.getStartIndex() + newLength); i++)
		{
			newDecodedText[i+grouping.getStartIndex() + newLength] = 
				allDecodedText[i+grouping.getStartIndex() + oldLength];
		}
        

		debugln("newDecodedText(New):"+
		        new String(newDecodedText).replaceAll("[\r\n]","@"));
		grouping.setLength((short)newLength);
		// The full array is masked again because each byte's mask depends on its position, and the
		// splice shifted positions.
		text = encode(newDecodedText, 0, newDecodedText.length);
	}

	/**
	 * @param sourceText
	 * @param startIndex
	 * @param length 
	 * @return
	 */
	public static byte[] encode(byte[] sourceText, int startIndex, int length)
	{
		// Works on a copy so the source array is not changed. In every full block of four bytes
		// the first two stay as they are and the third and fourth are XORed with two fixed values;
		// each of the 0-3 leftover bytes is XORed with the first value. For 6 bytes, bytes 2 and 3
		// get the pair and bytes 4 and 5 the first value.
		byte newText[] = new byte[sourceText.length];
		for(int i=0; i < sourceText.length; i++)
		{
			newText[i] = sourceText[i];
		}
		int t = 0;
		int sourceLength = sourceText.length;
		for(int i=0; i < sourceLength/4; i++)
		{
			t+=2;
			newText[t] = (byte)(newText[t] ^ 0xfe);
			t++;
			newText[t] = (byte)(newText[t] ^ 0xed);
			t++;
		}
		for(int i=0; i < sourceLength%4; i++)
		{
			newText[t] = (byte)(newText[t] ^ 0xfe);
			t++;
		}
		// The requested slice is copied out only after the whole array is processed; startIndex +
		// length must not exceed the source length.
		byte txt[] = new byte[length];
		for(int i=0; i < txt.length; i++)
		{
			txt[i] = newText[startIndex + i];
		}
		return txt;
	}

	/**
	 * @return int
	 */
	public int getTextLength()
	{
		return this.text.length;
	}

	/**
	 * @return
	 */
	public short getTotalLength()
	{
		// Same formula write uses for the header's total length; the sum is truncated to short.
		int dataLength = terminalGroupings.size()*TERMINAL_GROUPING_SIZE +
                         fontChanges.size()*FONT_CHANGES_SIZE;
		int textLength = text.length;
		int totalLength = TERMINAL_HEADER_SIZE + dataLength + textLength;
		return (short)totalLength;
	}

	/**
	 * @param linesPerPage The linesPerPage to set.
	 */
	public void setLinesPerPage(short linesPerPage) {
		this.linesPerPage = linesPerPage;
	}

	/**
	 * @param index
	 * @return FontChange
	 */
	public FontChange getFontChange(int index) throws OutOfIndexException {
		if(index < 0 || index >= getFontChangesCount())
		{
			throw new OutOfIndexException(0,getFontChangesCount(), index);
		}
		return (FontChange)this.fontChanges.get(index);
	}

	/**
	 * @param fontChange
	 */
	public void addFontChange(FontChange fontChange) 
	{
		// Delegates to insertFontChange so the list stays sorted and a tie replaces the old entry
		// instead of adding a second one.
		insertFontChange(fontChange);
	}

	/**
	 * @param newGroup
	 * @param sel
	 */
	public void insertTerminalGrouping(
			TerminalGrouping newGroup, int sel)
	{
		// Places the new grouping's text right after the grouping before sel. When sel is 0, or
		// sel-1 is otherwise out of range, the exception is swallowed and the start index the
		// caller set is kept.
		try
		{
			TerminalGrouping previousGrouping = getTerminalGrouping(sel-1);
			newGroup.setStartIndex(previousGrouping.getStartIndex() + previousGrouping.getLength());
		}catch(OutOfIndexException e)
		{
			// Ignore this exception because we're adding to the beginning of list.
			
		}
		// An index outside 0 to size-1, including sel equal to the size, appends without moving
		// anything else.
		if(sel < 0 || sel >= this.terminalGroupings.size())
		{
			addTerminalGrouping(newGroup);
		}
		else
		{
			// Rebuilds the list with the new grouping at position sel, then shifts what follows by
			// the new length. Example: groupings at 0 (length 10) and 10 (length 5), inserting
			// length 4 at sel 1: the new one starts at 10, the old second moves to 14, and a font
			// change at 10 moves to 14. The text itself is not changed here.
			List newGroups = new ArrayList();
			Iterator it = this.terminalGroupings.iterator();
			for(int i=0; i < sel; i++)
			{
				newGroups.add(it.next());
			}
			newGroups.add(newGroup);
			while(it.hasNext())
			{
				newGroups.add(it.next());
			}
			this.terminalGroupings = newGroups;
			int delta = newGroup.getLength();
			for(int i=sel+1; i < getTerminalGroupingCount(); i++)
			{
				TerminalGrouping group;
				try {
					group = getTerminalGrouping(i);
					group.setStartIndex((group.getStartIndex() + delta));
				} catch (OutOfIndexException e1) {
					// This should never happen since the loop is only for valid indexes
				}
				
			}
			for(int i=0; i < getFontChangesCount(); i++)
			{
				FontChange fontChange;
				try {
					fontChange = getFontChange(i);
					// Font changes are chosen by index, at or past the new start, whereas
					// groupings are chosen by list position after sel.
					if(fontChange.getIndex() >= newGroup.getStartIndex())
					{
						fontChange.setIndex(fontChange.getIndex()+delta);
					}
				} catch (OutOfIndexException e1) {
					// This should never happen
				}
			}
		}
	}

	/**
	 * @param sel
	 * @throws OutOfIndexException
	 */
	public FontChange removeFontChange(int sel) throws OutOfIndexException
	{
		if(sel < 0 || sel >= fontChanges.size())
		{
			throw new OutOfIndexException(0, getFontChangesCount(), sel);
		}
		return (FontChange)this.fontChanges.remove(sel);
    }

	/**
	 * @param sel
	 */
	public TerminalGrouping removeTerminalGrouping(int sel) throws OutOfIndexException
	{
		if(sel < 0 || sel >= this.terminalGroupings.size())
		{
			throw new OutOfIndexException(0, getTerminalGroupingCount(), sel);
		}
		return (TerminalGrouping)this.terminalGroupings.remove(sel);
	}

	/**
	 * @return List
	 */
	public List getFontChangeList()
	{
		return fontChanges;
	}

	/**
	 * Inserts a font change, keeping the list sorted by index.
	 */
	public void insertFontChange(FontChange newFC)
	{
		try
		{
			// The set orders by the comparator and treats entries it ranks equal as one, so a font
			// change that ties an existing one replaces it: it holds the face and colour after both.
			SortedSet sorted = new TreeSet(new FontChangeIndexComparator());
			// Every index in this loop is in range, so the catch below is not reached.
			for(int i=0; i < getFontChangesCount(); i++)
			{
				sorted.add(getFontChange(i));
			}
			// TreeSet.add keeps an existing element that ranks equal, so the tie is removed first
			// to let newFC take its place.
			sorted.remove(newFC);
			sorted.add(newFC);
			List newList = new ArrayList(sorted);
			this.fontChanges = newList;
		}catch(OutOfIndexException e)
		{
			// This will never happen
			e.printStackTrace();
		}
	}
}
