package src.backend;

import java.io.Serializable;

/**
 * This class describes an entry; basically, 
 * it is one instance of a type of struct.
 */
public class Entry implements Serializable {
  /**
   * The chunk that this entry will be added into.
   */
  protected Chunk chunk;
  
  protected boolean hasChanged = false;

  /**
   * This has post-populated requirements.
   * @param chunk The chunk for this entry.
   */
  public Entry(Chunk chunk) {
    // Subclasses reach the map writer through this chunk's level, so reading and writing need a
    // chunk that has a level.
    this.chunk = chunk;
  }
  
  /**
   * Returns the chunk that this entry is a part of.
   * @return The parent chunk of this entry.
   */
  public Chunk getChunk() {
    return chunk;
  }
  
  /**
   * Writes the entry to the mapfile; does nothing here.
   */
  public void write() {
  
  }
}
