package src.backend;

/**
 * The interface that addresses the chunk requirements for the
 * chunks that are actually the first or second levels of the
 * tower-of-babel zip-map format.
 */
public interface IChunk {
    /**
     * Reads the chunk's data into memory.
     */
    public void read();

    /**
     * Writes the chunk's data to the map file.
     */
    public void write();

    /**
     * Defined in subclasses.  Should return the length of an entry.
     * @return The length of an entry.
     */
    public int getEntryLength();
    
    /**
     * Defined in subclasses.  Returns the number of entries in the chunk.
     * @return The number of entries in the chunk.
     */
    public int getNumEntries();
}
