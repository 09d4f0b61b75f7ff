/*
 * Owns the list of MNpxEntry records for one physics chunk, loading it either from a PhysicsFile
 * buffer or from the level's MapWriter and writing it back through the MapWriter. In both load
 * paths the record count is the chunk length divided by ENTRY_LENGTH.
 */
package src.backend.wad.physics;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.Level;
import src.backend.MapWriter;
import src.backend.exception.OutOfEntriesIndexException;

public class MnpxChunk extends Chunk {

	/**
	 * Raw list of MNpxEntry objects; it stays null until the PhysicsFile constructor or read fills
	 * it, and getNumEntries needs it set.
	 */
	private List entries;
	
	public MnpxChunk(Level level, ChunkHeader header) {
		super(level, header);
		
	}

	/**
	 * Creates a new chunk from physics file loaded. 
	 * @param file
	 */
	public MnpxChunk(PhysicsFile file, ChunkHeader header) {
		setHeader(header);
		byte[] data = new byte[header.getLength()];
		file.read(data);
		// Integer division drops a trailing partial record, e.g. a length of 320 yields 2 entries
		// and leaves 8 bytes unparsed.
		int numOfEntries = header.getLength() / MNpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for (int i = 0; i < numOfEntries; i++) {
			MNpxEntry entry = new MNpxEntry(this);
			entry.readPhysics(data, MNpxEntry.ENTRY_LENGTH * i);
			entries.add(entry);
		}

	}

	@Override
	public void read() {
		super.read();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		int numOfEntries = getHeader().getLength() / MNpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for (int i = 0; i < numOfEntries; i++) {
			// Each entry is sought to absolutely rather than read sequentially: header offset plus
			// entry header size plus 156 * i.
			mw.seek(header.getOffset()
					+ getLevel().getMapData().getEntryHeaderSize() + i
					* MNpxEntry.ENTRY_LENGTH);
			MNpxEntry entry = new MNpxEntry(this);
			entry.read();
			entries.add(entry);
		}
	}

	@Override
	public void write() {
		super.write();
		MapWriter mw = getLevel().getMapData().getMapWriter();
		// Seeks once, adding the level's offset, then lets each entry's write advance the
		// position.
		mw.seek(getHeader().getOffset()
				+ getLevel().getMapData().getEntryHeaderSize()
				+ getLevel().getOffset());

		for (int i = 0; i < getNumEntries(); i++) {
			try {
				getEntry(i).write();
			} catch (OutOfEntriesIndexException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getEntryLength() {
		return MNpxEntry.ENTRY_LENGTH;
	}
	
	/**
	 * @return Returns the entry at index.
	 */
	public MNpxEntry getEntry(int index) throws OutOfEntriesIndexException {
		// Valid indices run from 0 to size - 1; the exception carries both bounds and the rejected
		// index.
		if (index < 0 || index >= getNumEntries())
			throw new OutOfEntriesIndexException(
					0, getNumEntries(), index);
		return (MNpxEntry) entries.get(index);
	}

	/**
	 * Replaces the entry at index.
	 * @param index
	 * @param entry
	 */
	public void setEntry(int index, MNpxEntry entry) throws OutOfEntriesIndexException {
		if (index < 0 || index >= getNumEntries())
			throw new OutOfEntriesIndexException(
					0, getNumEntries(), index);
		entries.set(index, entry);
	}

	@Override
	public int getNumEntries() {
		return entries.size();
	}
	
	@Override
	public int calc() {
		return super.calc();
	}
	
}
