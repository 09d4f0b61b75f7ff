package src.backend;

/** ***********************************************************************
	This class represents one Line in the chunk of type LINS. This rigidly
	follows the Marathon Level file format.
************************************************************************ */

public class LinsEntry extends Entry implements IEntry {

	/**
	 * One record is 16 shorts, 10 named fields plus 6 in unused_bastards, so 16 × 2 = 32 bytes.
	 * read() and write() size their buffers with it, so change it if the layout changes.
	 */
	public static final int 
		ENTRY_LENGTH		= 32;
	
	/**
	 * Bit masks within the flags short; combine them with OR and test them with AND.
	 */
	public static final short
		FLAG_SOLID				= (short) 0x4000,
		FLAG_TRANSPARENT		= (short) 0x2000,
		FLAG_LANDSCAPE			= (short) 0x1000,
		FLAG_ELEVATION			= (short) 0x0800,
		FLAG_VARIABLE_ELEVATION = (short) 0x0400,
		FLAG_HAS_TRANSFPARENT_SIDE	= (short) 0x0200;

	/**
	 * Lists every flag mask, so NUM_OF_LINE_FLAGS is 6.
	 */
	public static final short[] FLAGS = { FLAG_SOLID, FLAG_TRANSPARENT, FLAG_LANDSCAPE, FLAG_ELEVATION, 
											FLAG_VARIABLE_ELEVATION, FLAG_HAS_TRANSFPARENT_SIDE };
	public static final int NUM_OF_LINE_FLAGS = FLAGS.length;			
	public static final int VERTEX_NUM = 2;
	
	/**
	 * Index fields start at -1 and flags starts as FLAG_SOLID until read() or a setter replaces
	 * them.
	 */
	private short	endpoint1 = -1,		// Index of the first endpoint in the ENPT chunk.
					endpoint2 = -1,		// Index of the second endpoint in the ENPT chunk.
					flags = FLAG_SOLID,
					length = 0,
					highest_adjacent_floor = 0,
					lowest_adjacent_ceiling = 1024,
					clockwise_poly_side_index = -1,
					counterclockwise_poly_side_index = -1,
					clockwise_poly_owner = -1,
					counterclockwise_poly_owner = -1;

	/**
	 * These 12 bytes are kept exactly as read, so that write() reproduces the full 32-byte record.
	 */
	private short unused_bastards[] = new short[6];

	
   /**
	*  Constructor that initialises a new LinsEntry.
	*
	*  @param chunk The parent chunk of type LINS to which this entry belongs.
	*/
	public LinsEntry(LinsChunk chunk) { super(chunk); }


   /**
	*  Reads the attributes of the LinsEntry from the existing level file.
	*
	*  @return This entry for method chaining.
	*/
	public LinsEntry read() {
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter();
		// Takes exactly one record from the writer's current position, so the caller must position
		// the writer at this entry first.
		byte[] data = new byte[ENTRY_LENGTH];
		mapWriter.read(data);
		WrkArrayReader wrk = new WrkArrayReader(data);
		// The field order here must match the order in write(), or a save will shuffle the fields.
		endpoint1					= wrk.readShort();
		endpoint2					= wrk.readShort();
		flags						= wrk.readShort();
		length						= wrk.readShort();
		highest_adjacent_floor		= wrk.readShort();
		lowest_adjacent_ceiling		= wrk.readShort();
		clockwise_poly_side_index	= wrk.readShort();
		counterclockwise_poly_side_index = wrk.readShort();
		clockwise_poly_owner		= wrk.readShort();
		counterclockwise_poly_owner = wrk.readShort();
		for (int i = 0; i < unused_bastards.length; i++) {
			unused_bastards[i]		= wrk.readShort();
		}
		return this;
	}
	
	
   /**
	*  Writes the attributes of the LinsEntry to the existing level file.
	*/
	public void write() {
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter();
		// WrkArrayReader is used here to fill the buffer; the fields go out in the same order
		// read() took them in.
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		wrk.writeShort(endpoint1);	
		wrk.writeShort(endpoint2);
		wrk.writeShort(flags);					
		wrk.writeShort(length);						
		wrk.writeShort(highest_adjacent_floor);			
		wrk.writeShort(lowest_adjacent_ceiling);		
		wrk.writeShort(clockwise_poly_side_index);	
		wrk.writeShort(counterclockwise_poly_side_index);
		wrk.writeShort(clockwise_poly_owner);
		wrk.writeShort(counterclockwise_poly_owner); 
		for (int i = 0; i < unused_bastards.length; i++) {
			wrk.writeShort(unused_bastards[i]);
		}	
		// Writes at the writer's current position, which the caller sets.
		mapWriter.write(data);
	}

	
	 /**
	*  Returns an array of shorts, containing the 2 indices of this lines ENPT entries.
	*/
	public short[] getEndpoints()             { 
		// Returns a new array on every call, so changing it does not change this entry.
		short[] epnt = new short[2];
		epnt[0] = endpoint1;
		epnt[1] = endpoint2;
		return epnt;
	}
	public short getFlags()                   {return flags;                   }
	public short getLength()                  {return length;                  }
	public short getHighestAdjacentFloor()    {return highest_adjacent_floor;  }
	public short getLowestAdjacentCeiling()   {return lowest_adjacent_ceiling; }
	public short getClockwisePolySideIndex()  {return clockwise_poly_side_index;}
	public short getCounterClockwisePolySideIndex() {return counterclockwise_poly_side_index;}
	public short getClockwisePolyOwner()      {return clockwise_poly_owner;    }
	public short getCounterClockwisePolyOwner() {return counterclockwise_poly_owner;  }

	public void setEndpoints(short e1, short e2) { endpoint1 = e1; endpoint2 = e2; }
	/**
	 * Uses only e[0] and e[1]; an array shorter than two throws ArrayIndexOutOfBoundsException.
	 */
	public void setEndpoints(short[] e) { endpoint1 = e[0]; endpoint2 = e[1]; }
	/**
	 * The narrowing cast keeps only the low 16 bits; for example, 0x14000 becomes 0x4000
	 * (FLAG_SOLID).
	 */
	public void setFlags(int f)                   {setFlags((short) f);}
	public void setFlags(short f)                   {flags = f;}
	public void setLength(short l)                  {length = l;}
	public void setHighestAdjacentFloor    (short h) {highest_adjacent_floor  = h;}
	public void setLowestAdjacentCeiling   (short l) {lowest_adjacent_ceiling = l;}
	public void setClockwisePolySideIndex  (short c) {clockwise_poly_side_index = c;}
	public void setCounterClockwisePolySideIndex (short c) {counterclockwise_poly_side_index = c;}
	public void setClockwisePolyOwner      (short c) {clockwise_poly_owner = c;    }
	public void setCounterClockwisePolyOwner (short c) {counterclockwise_poly_owner = c;  }


   /**
	*  Returns a string containing the details of this entry.
	*/
	public String toString() {
		// The six unused shorts are left out, and flags prints as a signed decimal short.
		return new StringBuilder()
			.append("LINS entry:")
			.append("\t EPNT 0: ")	.append(endpoint1)
			.append("\t EPNT 1: ")	.append(endpoint2)
			.append("\t Flags : ")	.append(flags)
			.append("\t Length: ")	.append(length)
			.append("\t H.A.F : ")	.append(highest_adjacent_floor)
			.append("\t L.A.C : ")	.append(lowest_adjacent_ceiling)
			.append("\t CWPSI : ")	.append(clockwise_poly_side_index)
			.append("\t CCWPSI: ")	.append(counterclockwise_poly_side_index)
			.append("\t CWPOI : ")	.append(clockwise_poly_owner)
			.append("\t CCWPOI: ")	.append(counterclockwise_poly_owner)
			.toString();
	}
}
