package src.backend;

import java.util.ArrayList;

/**
 * Holds 512-byte comment entries; the comment accessors use only the first entry.
 */
public class JuceChunk extends Chunk implements IChunk {
    /** The entries for this chunk. */
    private ArrayList entries = new ArrayList(0);

    /**
     * Default constructor.
     */
    public JuceChunk() {
    
    }
    
    /** 
     * Creates a JuceChunk and reads its 512-byte entries from the map file.
     * @param level The parent level.
     * @param header The header for this chunk.
     */
    public JuceChunk(Level level, ChunkHeader header) {
        super(level, header);
        MapWriter mw = this.level.getMapData().getMapWriter();
        mw.seek(this.header.getOffset()+this.getLevel().getMapData().getEntryHeaderSize());
        // Integer division ignores a partial entry. For example, length 1030 gives 2 entries and 6
        // unread bytes; a length under 512 gives none.
        int numEntries = this.header.getLength() / JuceEntry.ENTRY_LENGTH;
        for (int i=0; i<numEntries; i++) {
            // Each entry is sought explicitly at i*512, so entry 2 starts at +1024. No level
            // offset is added here, unlike write().
            mw.seek(this.header.getOffset()+this.getLevel().getMapData().getEntryHeaderSize()+i*JuceEntry.ENTRY_LENGTH);
            // A fresh buffer is needed for each entry, because JuceEntry keeps the array it is
            // given instead of copying it.
            byte [] data = new byte [JuceEntry.ENTRY_LENGTH];
            mw.read(data);
            JuceEntry juceEntry = new JuceEntry(this,data);
            entries.add(juceEntry);
        }
    }

    /** 
     * For this constructor, no actual ChunkHeader is
     * created, which will allow the user to manually
     * add data.
     * @param comment The user-generated comment.
     */
    public JuceChunk(String comment) {
        // Has no level or header, so write() throws until both are set.
        JuceEntry entry = new JuceEntry(this);
        entries.add(entry);
        setComment(comment);
    }
    
    /**
     * Retrieves the user-created comment string based on the data
     * read in.  The returned comment may not include all 512 bytes--it
     * is possible that it includes a subset of those comments.  It also
     * does not trim whitespace (so, that also needs to be deleted if it exists).
     * @return The comment read in.
     */
    public String getComment() {
        // Throws IndexOutOfBoundsException when the chunk has no entries.
        return ((JuceEntry)entries.get(0)).getComment();
    }

    /**
     * Allows a user to set the bytes in the entry to the values of length 512-offset+1
     * user-created values (casted to bytes) and to clear everything after that.
     * @param comment The comment to replace the series of 512 bytes.
     */
    public void setComment(String comment) {
        // Creates the first entry on demand, so a chunk built without any entries can still take a
        // comment.
        if (entries.isEmpty() || entries.get(0) == null) {
            JuceEntry entry = new JuceEntry(this);
            entries.add(entry);
        }
        ((JuceEntry)entries.get(0)).setComment(comment);
    }

    /**
     * Writes simply the comment, as the chunk should not be doing
     * anything more. 
     */
    public void write() {
        super.write();
        MapWriter mw = level.getMapData().getMapWriter();
        int entryHeaderSize = level.getMapData().getEntryHeaderSize();
        // Adds the level's offset; the printed position below leaves it out.
        mw.seek(this.header.getOffset()+entryHeaderSize+this.getLevel().getOffset());
        System.out.println("Writing JUCE @ "+(this.header.getOffset()+entryHeaderSize));
        for (int i=0; i<entries.size(); i++) {
            System.out.println("Writing comment:\n"+((JuceEntry)entries.get(i)).getComment());
            ((JuceEntry)entries.get(i)).write();
        }
    }
    
    /**
     * Returns the length of a JuceEntry.
     * @return The length of an entry.
     */
    public int getEntryLength() {
        JuceEntry entry = (JuceEntry)entries.get(0);
        // Every entry has the same fixed length.
        return JuceEntry.ENTRY_LENGTH;
    }
    
    /**
     * Returns the total number of entries in this chunk.
     * @return The number of entries.
     */
    public int getNumEntries() {
        return entries.size();
    }

    /**
     * Returns the length of all of the entries.
     * @return Length of all of the entries (generally, 512)
     */
    public int calc() {
        // 512 times the entry count, for example 512 for a single comment entry.
        return super.calc();
    }

}
