package src.backend;

/**
 * Implemented by EpntEntry and JuceEntry. write() takes no position, so the caller positions the
 * map writer first.
 */
public interface IEntry {
    /**
     * Writes a single type of entry into the file.
     */
    public void write();
    
    /**
     * Returns the chunk pointer for an entry.
     * @return The chunk that the entry is associated with.
     */
    public Chunk getChunk();
}
