/*
 * Holds a chunk's PXpxEntry records. Built from a PhysicsFile, it parses them at once from a
 * buffer. Built from a Level, it loads them through the level's map writer when read() runs.
 * write() seeks once to the start of the chunk body and lets the entries write back to back, so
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

public class PxpxChunk extends Chunk {
	/**
	 * Null until parsed; getNumEntries() catches the NullPointerException and returns 0, so the
	 * index checks then reject every index.
	 */
	private List entries; // PXpxEntry
	
	public PxpxChunk(Level level, ChunkHeader header) {
		super(level, header);
	}

	public PxpxChunk(PhysicsFile file, ChunkHeader header) {
		super();
		setHeader(header);
		byte[] data = new byte[header.getLength()];
		file.read(data);

		entries = new ArrayList();
		
		// A body 3.5 entry lengths long gives 3 entries; the leftover bytes are read into data but
		// never parsed.
		int numOfEntries = header.getLength() / PXpxEntry.ENTRY_LENGTH;
		for(int i = 0; i < numOfEntries; i++) {
			PXpxEntry entry = new PXpxEntry(this);
			entry.readPhysics(data, i * PXpxEntry.ENTRY_LENGTH);
			entries.add(entry);
		}
	}

	public void read() {
		super.read();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		int numOfEntries = getHeader().getLength() / PXpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for(int i = 0; i < numOfEntries; i++) {
			PXpxEntry entry = new PXpxEntry(this);
			mw.seek(getHeader().getOffset()
					+ getLevel().getMapData().getEntryHeaderSize()
					+ i * PXpxEntry.ENTRY_LENGTH);
			entry.read();
			entries.add(entry);
		}
	}

	public void write() {
		super.write();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		// There is only one seek, so entry i lands at this start plus i times ENTRY_LENGTH only if
		// each entry's write advances the writer by exactly ENTRY_LENGTH bytes.
		mw.seek(getHeader().getOffset()
				+ getLevel().getMapData().getEntryHeaderSize()
				+ getLevel().getOffset());
		for(int i = 0; i < getNumEntries(); i++)
			((PXpxEntry) entries.get(i)).write();
	}

	public int getEntryLength() {
		return PXpxEntry.ENTRY_LENGTH;
	}

	public int getNumEntries() {
		try {
			return entries.size();
		} catch(NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Valid indices run from 0 to getNumEntries() minus 1; outside that range, the exception
	 * carries 0, the count and the rejected index.
	 */
	public PXpxEntry getEntry(int index) throws OutOfEntriesIndexException {
		if(index >= 0 && getNumEntries() > index) 
			return (PXpxEntry) entries.get(index);
		else
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
	}
	
	public void setEntry(int index, PXpxEntry entry) throws OutOfEntriesIndexException {
		if(index >= 0 && index < getNumEntries())
			entries.set(index, entry);
		else
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
	}
}
