/*
 * Holds a chunk's WPpxEntry weapon records. After the Level constructor, read() splits the header
 * length into 134-byte slots and loads each entry through the level's map writer, seeking once per
 * slot. write() seeks once to the chunk body and lets each entry write its bytes back to back, so
 * the list order is the order in which they are written.
 */
package src.backend.wad.physics;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.Level;
import src.backend.MapWriter;
import src.backend.exception.OutOfEntriesIndexException;

public class WppxChunk extends Chunk {
	private List entries; // WPpxEntry

	public WppxChunk(Level level, ChunkHeader header) {
		super(level, header);
	}

	public WppxChunk(PhysicsFile file, ChunkHeader header) {
		super();
		setHeader(header);
		byte[] data = new byte[header.getLength()];
		file.read(data);
	}

	public void read() {
		super.read();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		// A 268-byte body gives 2 entries; a 300-byte body also gives 2, and its last 32 bytes are
		// ignored.
		int numOfEntries = getHeader().getLength() / WPpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for(int i = 0; i < numOfEntries; i++) {
			WPpxEntry entry = new WPpxEntry(this);
			mw.seek(getHeader().getOffset()
					+ getLevel().getMapData().getEntryHeaderSize()
					+ i * WPpxEntry.ENTRY_LENGTH);
			entry.read();
			entries.add(entry);
		}
	}

	public void write() {
		super.write();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		// Entry i lands at this start plus i times 134 only if each entry's write advances the
		// writer by exactly ENTRY_LENGTH.
		mw.seek(getHeader().getOffset()
				+ getLevel().getMapData().getEntryHeaderSize()
				+ getLevel().getOffset());
		for(int i = 0; i < getNumEntries(); i++) {
			((WPpxEntry) entries.get(i)).write();
		}
	}

	public int getEntryLength() {
		return WPpxEntry.ENTRY_LENGTH;
	}

	/**
	 * The list is null until read() runs; the caught NullPointerException turns that into 0, so
	 * getEntry and setEntry then reject every index.
	 */
	public int getNumEntries() {
		try {
			return entries.size();
		} catch(NullPointerException e) {
			return 0;
		}
	}

	public WPpxEntry getEntry(int index) throws OutOfEntriesIndexException {
		if(index >= 0 && getNumEntries() > index) {
			return (WPpxEntry) entries.get(index);
		}
		else {
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
		}
	}
	
	public void setEntry(int index, WPpxEntry entry) throws OutOfEntriesIndexException {
		if(index >= 0 && index < getNumEntries())
			entries.set(index, entry);
		else
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
	}
}
