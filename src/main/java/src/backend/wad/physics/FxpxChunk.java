/*
 * Holds the effect entries of one chunk, loaded either from a physics file buffer or from the
 * level's map data, and writes them back into the map. Both loaders split the header length into
 * fixed 14-byte entries, and getNumEntries treats an unloaded list as empty, so getEntry and
 * setEntry reject every index until one loader has run.
 */
package src.backend.wad.physics;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.Level;
import src.backend.MapWriter;
import src.backend.exception.OutOfEntriesIndexException;

public class FxpxChunk extends Chunk
{
	private List		entries;


	/**
	 * Constructor for FxpxChunk.
	 * 
	 * @param level
	 * @param header
	 */
	public FxpxChunk(Level level, ChunkHeader header)
	{
		super(level, header);
	}

	public FxpxChunk(PhysicsFile physicsFile, ChunkHeader header)
	{
		super();
		setHeader(header);
		byte[] data = new byte[header.getLength()];
		physicsFile.read(data);
		// Integer division drops any trailing partial entry; for example, a length of 30 gives 2
		// entries and ignores the last 2 bytes.
		int numOfEntries = header.getLength() / FXpxEntry.ENTRY_LENGTH;
		entries = new ArrayList();
		for (int i = 0; i < numOfEntries; i++)
		{
			FXpxEntry entry = new FXpxEntry(this);
			// Each entry decodes its own slice of the shared buffer, starting at i * 14.
			entry.readPhysics(data, i * FXpxEntry.ENTRY_LENGTH);
			entries.add(entry);
		}
	}

	@Override
	public void read()
	{
		super.read();
		int numOfEntries = getHeader().getLength() / FXpxEntry.ENTRY_LENGTH;
		MapWriter mw = getLevel().getMapData().getMapWriter();
		entries = new ArrayList();
		for (int i = 0; i < numOfEntries; i++)
		{
			FXpxEntry entry = new FXpxEntry(this);
			// Skips the chunk offset and entry header size, then steps 14 bytes per entry index.
			mw.seek(getHeader().getOffset() + getLevel().getMapData().getEntryHeaderSize() + i * FXpxEntry.ENTRY_LENGTH);
			entry.read();
			entries.add(entry);
		}
	}

	@Override
	public void write()
	{
		super.write();
		writeEntries();
	}

	private void writeEntries()
	{
		MapWriter mw = getLevel().getMapData().getMapWriter();
		for (int i = 0; i < getNumEntries(); i++)
		{
			// On write, the level's own offset is also added to the position of each entry.
			mw.seek(getHeader().getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset() +
				i * FXpxEntry.ENTRY_LENGTH);
			try
			{
				getEntry(i).write();
			}
			catch (OutOfEntriesIndexException e)
			{
				e.printStackTrace();
			}
		}
	}

	public FXpxEntry getEntry(int index) throws OutOfEntriesIndexException
	{
		if (index < 0 || index >= getNumEntries())
		{
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
		}
		return (FXpxEntry)entries.get(index);
	}

	/**
	 * Sets the entry.
	 * @param index The index of the entry
	 * @param entry The entry to set
	 */
	public void setEntry(int index, FXpxEntry entry) throws OutOfEntriesIndexException
	{
		if (index < 0 || index >= getNumEntries())
		{
			throw new OutOfEntriesIndexException(0, getNumEntries(), index);
		}
		entries.set(index, entry);
	}

	@Override
	public int getEntryLength()
	{
		return FXpxEntry.ENTRY_LENGTH;
	}

	/**
	 * Returns 0 when no entries have been read yet.
	 */
	@Override
	public int getNumEntries()
	{
		// Before either loader runs, entries is null, so the failure is caught and 0 is returned.
		try
		{
			return entries.size();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

}
