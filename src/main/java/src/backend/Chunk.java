package src.backend;

import java.io.Serializable;

/**
 * This class is the basic unit of the .sceA and .sceN
 * spec for the various language implementations in 
 * marathon (e.g.,tower of babel, water of forth, etc.)
 */
public abstract class Chunk implements Serializable {
  /**
   * The level that we derive the chunk from.
   */
  protected Level level;
  
  /**
   * The header object for this chunk.
   */
  protected ChunkHeader header;
  
  protected boolean hasChanged = false;
 
  /**
   * Instantiates a generic Chunk for this level and the corresponding header.
   * @param level The level for this chunk.
   * @param header The header for this chunk.
   */
  public Chunk(Level level, ChunkHeader header) {
    this.level = level;
    this.header = header;
    // Links the header back to this chunk, so header must not be null here.
    this.header.setChunk(this);
  }
  
  /**
   * Leaves level and header null; the header getters and write() throw NullPointerException until
   * both are set.
   */
  public Chunk() {
  }
  
  /** 
   * Sets the level of this chunk.
   * @param level The new level.
   */
  public void setLevel(Level level) {
    this.level = level;
  }
  
  /**
   * Associate a new header with this chunk.
   * @param header The new header that this object is associated with.
   */
  public void setHeader(ChunkHeader header) {
    // Unlike the two-argument constructor, this does not call setChunk(), so the new header does
    // not point back to this chunk.
    this.header = header;
  }
  
  /** 
   * Get the level of this chunk.
   * @return The level for this chunk.
   */
  public Level getLevel() {
    return level;
  }
  
  /**
   * Get the header that the tag is associated with.
   * @return The header.
   */
  public ChunkHeader getHeader() {
    return header;
  }
  
  /** 
   * Get the tag as stored in the file.
   * @return The tag.
   */
  public int getTag() {
    return header.getTag();
  }

  /** 
   * Gets the offset of the next tag in the file.
   * @return The offset to the next tag.
   */
  public int getNextOffset() {
    return header.getNextOffset();
  }

  /** 
   * Gets the length of the tag.
   * @return The length of the tag.
   */
  public int getLength() {
    return header.getLength();   
  }

  /** 
   * Returns the offset to the beginning of this tag.
   * @return The offset to the beginning of the tag.
   */
  public int getOffset() {
    return header.getOffset();
  }
  
  /**
   * Writes the chunk to the mapfile upon any change.
   */
  public void write() {
    // Writes only the header; subclasses call this first and then write their own entries after
    // it.
    header.write();
  }
  
  /**
   * Reads the chunk's data into memory.
   */
  public void read() {
    
  }
  
  /**
   * Defined in subclasses.  Should return the length of an entry.
   * @return The length of an entry.
   */
  public abstract int getEntryLength();
  
  /**
   * Defined in subclasses.  Returns the number of entries in the chunk.
   * @return The number of entries in the chunk.
   */
  public abstract int getNumEntries();

  /**
   * This function returns the actual length of all of the entries;
   * do not confuse this with the stated length of the chunk that
   * is found in the tag header
   * @return the length of this chunk's entries
   */ 
  public int calc() {
      // Entry size times entry count, for example 16 bytes times 10 endpoints gives 160. This can
      // differ from the length stored in the header.
      return getEntryLength() * getNumEntries();
  }

}
