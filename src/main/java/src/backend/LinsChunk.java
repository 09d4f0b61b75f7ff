/*
 * Keeps a level's line entries as a list whose order is the line index: read() cuts the chunk body
 * into fixed-size LinsEntry records one after another, and write() puts them back in the same
 * order right after the entry header.
 */
package src.backend;

import java.util.ArrayList;

/**
 * Line entries, 32 bytes each.
 */
public class LinsChunk extends Chunk implements IChunk {
	/**
	 * Raw list holding only LinsEntry objects; the casts in getEntry and removeEntry rely on that.
	 */
	private ArrayList entries = new ArrayList(0);

	public LinsChunk(Level level, ChunkHeader header) {
		super(level, header);
	}

	public LinsChunk() {
		super();
	}

	/**
	 * An index past the end yields the last entry with a message; an empty chunk throws.
	 */
	public LinsEntry getEntry(int entry) {
		if (entry < entries.size()) {
			return (LinsEntry)entries.get(entry);
		} else {
			System.out.println("LinsChunk does not contain that many entries. Returning highest entry.");
			return (LinsEntry)entries.get(entries.size()-1);
		}
	}

	public void read() {
		super.read();
		MapWriter mw = level.getMapData().getMapWriter();
		// Integer division drops a partial record: a length of 100 gives 3 entries, leaving 4
		// bytes unread.
		int numEntries = header.getLength() / LinsEntry.ENTRY_LENGTH;
		entries = new ArrayList(0);
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		for (int i = 0; i < numEntries; i++) {
			LinsEntry linsEntry = new LinsEntry(this);
			linsEntry.read();
			entries.add(linsEntry);
		}
	}

	public void write() {
		super.write();
		MapWriter mw = level.getMapData().getMapWriter();
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		for (int i = 0; i < entries.size(); i++) {
			((LinsEntry)entries.get(i)).write();
		}
	}

	public int getNumEntries() {
		return entries.size();
	}

	public int getEntryLength() {
		return LinsEntry.ENTRY_LENGTH;
	}

	public int calc() {
		return super.calc();
	}

	public void addEntry(LinsEntry line) {
		entries.add(line);
	}

	/**
	 * Later entries move down one index.
	 */
	public LinsEntry removeEntry(int index) {
		return (LinsEntry)entries.remove(index);
	}
}
