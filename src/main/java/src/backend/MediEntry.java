package src.backend;

/** ***********************************************************************
	This class represents one Media in the chunk of type medi. This rigidly 
	follows the Marathon Level file format.
************************************************************************ */

public class MediEntry extends Entry implements IEntry {

	
	/**
	 * Nothing in this class assigns these fields, so they stay at Java's default of zero.
	 */
	private short	type,
					flags,
					light_index,
					current_direction, 
					current_magnitude, 
					low_tide,
					high_tide, 
					origin_x, 
					origin_y, 
					height, 
					minimum_light_intensity, 
					texture, 
					transfer_mode;
					

	/**
	 * These are never read or written here and always stay zero.
	 */
	private short /* unused flags */ 
					unused1,
					unused2; 
					
	/**
	 *  Constructor that initialises a new MediEntry.
	 *
	 *  @param chunk The parent chunk to which this entry belongs.
	 */
	public MediEntry(Chunk chunk) { super(chunk); }
}
