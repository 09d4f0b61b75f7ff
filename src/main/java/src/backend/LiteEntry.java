package src.backend;

/** ***********************************************************************
	This class represents one light entry of a level.
************************************************************************ */

public class LiteEntry extends Entry implements IEntry {

	
	/**
	 *  Constructor that initialises a new LiteEntry.
	 *
	 *  @param chunk The parent chunk to which this entry belongs.
	 */
	public LiteEntry(Chunk chunk) { super(chunk); }

}
