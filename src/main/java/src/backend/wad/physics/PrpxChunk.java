/*
 * Holds a chunk's PRpxEntry records, which can be filled in two ways. The PhysicsFile constructor
 * reads the whole chunk body into a buffer and parses every entry from it at once. The Level
 * constructor leaves the list unset until read() loads each entry through the level's map writer.
 * write() sends the entries back through that same writer, seeking once per entry.
 */
package src.backend.wad.physics;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.Level;
import src.backend.MapWriter;
import src.backend.exception.OutOfEntriesIndexException;

public class PrpxChunk extends Chunk {
	/**
	 * Stays null until read() or the PhysicsFile constructor runs; getNumEntries() reports 0 in
	 * that state.
	 */
	private List entries; // PRpxEntry

	public PrpxChunk(Level level, ChunkHeader header) {
		super(level, header);
	}

	public PrpxChunk(PhysicsFile file, ChunkHeader header) {
		super();
		setHeader(header);
		byte[] data = new byte[header.getLength()];
		file.read(data);

		// Integer division drops a trailing partial record: a body two and a half entry lengths
		// long yields 2 entries.
		int numOfEntries = getHeader().getLength() / PRpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for(int i = 0; i < numOfEntries; i++) {
			PRpxEntry entry = new PRpxEntry(this);
			entry.readPhysics(data, i * PRpxEntry.ENTRY_LENGTH);
			entries.add(entry);
		}
	}

	public void read() {
		super.read();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		int numOfEntries = getHeader().getLength() / PRpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for(int i = 0; i < numOfEntries; i++) {
			PRpxEntry entry = new PRpxEntry(this);
			// Seeking before each entry puts every read at its own slot past the entry header, no
			// matter how many bytes the previous read consumed.
			mw.seek(getHeader().getOffset()
					+ getLevel().getMapData().getEntryHeaderSize()
					+ i * PRpxEntry.ENTRY_LENGTH);
			entry.read();
			entries.add(entry);
		}
	}

	public void write() {
		super.write();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		for(int i = 0; i < getNumEntries(); i++) {
			// Unlike read(), the target offset here also adds the level's offset.
			mw.seek(getHeader().getOffset()
					+ getLevel().getMapData().getEntryHeaderSize()
					+ getLevel().getOffset()
					+ i * PRpxEntry.ENTRY_LENGTH);
			((PRpxEntry)entries.get(i)).write();
		}
	}

	public int getEntryLength() {
		return PRpxEntry.ENTRY_LENGTH;
	}

	public int getNumEntries() {
		// A null list raises an exception here, which is turned into a count of 0.
		try {
			return entries.size();
		} catch(Exception e) {
			return 0;
		}
	}
	
	public PRpxEntry getEntry(int index) throws OutOfEntriesIndexException {
		if(index >= 0 && index < getNumEntries())
			return (PRpxEntry) entries.get(index);
		else
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
	}
	
	public void setEntry(int index, PRpxEntry entry) throws OutOfEntriesIndexException {
		if(index >= 0 && index < getNumEntries())
			entries.set(index, entry);
		else
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
	}
}
