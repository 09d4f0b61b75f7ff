package src.backend;

import java.util.ArrayList;

import src.backend.exception.InvalidDataException;

/**
 * This describes the entry points for both endpoint (EPNT) and
 * polygon data (PNTS) records in the level.
 */
public class EpntChunk extends Chunk implements IChunk {
    /** The entries for this chunk. */
    private ArrayList entries= new ArrayList(0);
    /** The number of entry points in this chunk. */
    private int numEntries;
    /** Whether or not this chunk is an endpoint */
    private boolean isEndpoint=true; 

    /**
     * Creates an entry points chunk from the level.
     * @param level The parent level.
     * @param header The header for this chunk.
     * @param isEndpoint Indicates whether the chunk is endpoint or points.
     */
    public EpntChunk(Level level, ChunkHeader header, boolean isEndpoint) {
        // The boolean decides the entry size used for every read and write: 16 bytes for EPNT, 4
        // for PNTS.
        super(level, header);
        this.isEndpoint=isEndpoint;
    }
    
    /**
     * A no-ChunkHeader constructor used for initial set-up of an
     * EpntChunk
     * @param isEndpoint Indicates whether the chunk is endpoint or points.
     */
    public EpntChunk(boolean isEndpoint) {
        // Leaves level and header null, so read() and write() throw until setLevel() and
        // setHeader() are called.
        this.isEndpoint=isEndpoint;
    }

    /**
     * Handles the logic for breaking down the chunk.
     */
    public void read() {
        super.read();
        MapWriter mw = level.getMapData().getMapWriter();
        int lengthInHeader = header.getLength();
        int entryLengthPerEpnt = EpntEntry.getEntryLength(isEndpoint);
        // Integer division drops any leftover bytes. For example, a header length of 50 with
        // 16-byte entries gives 3 entries and 2 unread bytes.
        numEntries = lengthInHeader/entryLengthPerEpnt;
        // check for invalid data
        if (numEntries != (double)lengthInHeader/entryLengthPerEpnt) {
            System.err.println("Invalid data length! type:"+(isEndpoint?"EPNT":"PNTS"));
            System.err.println("length written in header: "+lengthInHeader);
            System.err.println("length per entry        : "+entryLengthPerEpnt);
            // The exception is caught right away just to print a stack trace; callers never see
            // it.
            try {
                throw new InvalidDataException();
            } catch (InvalidDataException e) {
                e.printStackTrace();
            }
        }
        // Skips the entry header. Unlike write(), this adds no level offset.
        mw.seek(header.getOffset()+getLevel().getMapData().getEntryHeaderSize());
        for (int i=0; i<numEntries; i++) {
            EpntEntry entry = new EpntEntry(this,isEndpoint);
            // read() returns the same object, filled from the current writer position; each call
            // advances that position by one entry.
            entry = entry.read();
            entries.add(entry);
        }
    }
    
    /**
     * Writes the points & endpoints data
     */
    public void write() {
        // The header is written first; the writer is then repositioned for the entries.
        super.write();
        MapWriter mw = level.getMapData().getMapWriter();
        // Adds the level's offset as well as the entry header size, and all entries are then
        // written back to back from here.
        mw.seek(this.header.getOffset()+this.getLevel().getMapData().getEntryHeaderSize()+this.getLevel().getOffset());
        // write out endpoint entries one by one
        for (int i=0; i<this.entries.size(); i++) {
            ((EpntEntry)entries.get(i)).write();
        }
    }

    /**
     * Returns the entry requested by user.
     * @param entry The entry that is to be returned.
     * @return The entry that is requested (most likely for data display).
     */
    public EpntEntry getEntry(int entry) {
        // An index past the end returns the last entry instead. A negative index, or any index on
        // an empty chunk, makes get() throw IndexOutOfBoundsException.
        if (entry < entries.size()) {
            return (EpntEntry)entries.get(entry);
        } else {
            System.out.println("EpntChunk does not contain that many entries. Returning highest entry.");
            return (EpntEntry)entries.get(entries.size()-1);
        }
    }

    /**
     * Retrieves the length of the entry from the type of entry information
     * assigned at class-generation.
     * @return The length of the entry.
     */
    public int getEntryLength() {
        return EpntEntry.getEntryLength(isEndpoint);
    }

    /**
     * Returns the total number of entries in this chunk.
     * @return The number of entries in this chunk.
     */
    public int getNumEntries() {
        // Counts the list, not numEntries; addEntry() and removeEntry() keep the two equal.
        return entries.size();
    }
    
    /**
     * Creates a blank entry and adds it to the chunk
     * 
     * @return the Entry created
     */
    public EpntEntry addEntry() {
    	EpntEntry e = new EpntEntry(this, isEndpoint);
    	entries.add(e);
        // Keeps numEntries equal to entries.size().
        this.numEntries++;
    	return e;
    }

    /**
     * Adds an entry to the entry list for this chunk, also to be used
     * with the tag manipulation
     *
     * @param e the Entry to be added
     */
    public void addEntry(EpntEntry e) {
        entries.add(e);
        this.numEntries++;
    }
    
    /**
     * Removes an entry from the list (error reporting needs to be added for
     * when the Entry passed could not have been in the chunk's list, but so far
     * it hasn't been necessary)
     * 
     * @param e the Entry to be removed
     * @return the Entry passed
     */
    public EpntEntry removeEntry(EpntEntry e) {
    	// No equals() is defined for entries here, so matching is by identity, and only the first
    	// occurrence is removed.
    	if (entries.contains(e)) {
    		entries.remove(e);
    		numEntries--;
    		return e;
    	} else {
    		// e is returned whether or not it was removed, so callers cannot tell the two cases
    		// apart.
    		System.out.println("That EpntEntry does not exist in the EpntChunk and can't be removed.");
    		return e;
    	}
    }
}
