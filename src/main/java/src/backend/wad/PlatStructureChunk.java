/*
 * Holds a list of platform structure entries and reads or writes them as one block inside a
 * level's map data. read() works out how many 140-byte entries the chunk header's length allows
 * and decodes them one after another. write() seeks to the chunk's data and writes every entry
 * back in list order.
 */
package src.backend.wad;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.IChunk;
import src.backend.Level;
import src.backend.MapWriter;

//it contains Plat entries.

public class PlatStructureChunk extends Chunk implements IChunk {


    private List entries = new ArrayList();

    public PlatStructureChunk(Level level, ChunkHeader header) {
        super(level, header);
    }

    public PlatStructureChunk() {
        super();
    }

    @Override
    public int getEntryLength() {
        return PlatStructureEntry.ENTRY_LENGTH;
    }

    @Override
    public int getNumEntries() {
        return entries.size();
    }

    /*************************************************
     * opens Entries
     */
    @Override
    public void read() {
        super.read();
        level.getMapData().getMapWriter();
        // Integer division: a header length of 420 gives 3 entries, and so does 430, leaving the
        // extra 10 bytes unread.
        int numEntries = header.getLength() / getEntryLength();
        for (int i = 0; i < numEntries; i++) {
            // Each entry reads from the MapWriter's current position, so entries are taken in file
            // order.
            PlatStructureEntry entry = new PlatStructureEntry(this);
            entry.read();
            entries.add(entry);
        }

    }

    @Override
    public void write() {
        super.write();
        MapWriter mw = level.getMapData().getMapWriter();
        // The data starts at the chunk's offset plus the entry header size plus the level's offset
        // in the file.
        mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
        for (int i = 0; i < entries.size(); i++)
            ((PlatStructureEntry) entries.get(i)).write();
    }

    /*************************************************
     * returns an object representing a Plat structure entry. Index assumed to start from 0
     */
    public PlatStructureEntry getEntry(int index) {
        // Rejects indexes below zero or at or past the entry count before the list lookup.
        if (index < 0 || index >= getNumEntries()) throw new ArrayIndexOutOfBoundsException();
        return (PlatStructureEntry) entries.get(index);
    }
}
