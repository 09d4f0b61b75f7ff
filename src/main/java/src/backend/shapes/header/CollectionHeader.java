/*
 * Decodes one collection header: read() takes two shorts and four ints from a WrkArrayReader. If
 * the first offset is non-negative, it copies `length` bytes at that offset out of the
 * ShapesWriter and parses them as an 8-bit CollectionDefinition. The 16-bit definition is never
 * parsed here, so its getter throws DataNotFoundException unless other code fills the field.
 */
package src.backend.shapes.header;

import java.io.IOException;

import src.backend.WrkArrayReader;
import src.backend.exception.DataNotFoundException;
import src.backend.exception.InvalidDataException;
import src.backend.shapes.ShapesWriter;
import src.backend.shapes.header.coldef.CollectionDefinition;

public class CollectionHeader {
	/**
	 * read() consumes 2+2+4*4 = 20 bytes of this record.
	 */
	public static int HEADER_LENGTH = 32;
	
	short       status       = 0;
	short       flags        = 0;
	int         offset       = 0;
	int         length       = 0;
	int         offset16     = 0;
	int         length16     = 0;
	
	boolean isLoaded = false;
	
	CollectionDefinition collectionDefinition8  = null;
	CollectionDefinition collectionDefinition16 = null;
	
	public CollectionHeader() {
		isLoaded = false;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public CollectionHeader read( WrkArrayReader wrk, ShapesWriter sw) throws IOException, InvalidDataException {
		this.status       = wrk.readShort();
		this.flags        = wrk.readShort();
		this.offset       = wrk.readInt();
		this.length       = wrk.readInt();
		this.offset16     = wrk.readInt();
		this.length16     = wrk.readInt();
		
		// Loaded means either offset is non-negative, so offset=-1 with offset16=0 marks the
		// header loaded while collectionDefinition8 stays null.
		this.setLoaded(offset>=0 || offset16>=0);
		
		// A negative offset marks the 8-bit data as absent, and nothing is seeked or read.
		if(offset>=0) {
			sw.seek(offset);
	        byte[] data = new byte[length];
	        sw.read(data);
	        // The chunk gets its own reader so offsets stored inside it are relative to its first
	        // byte; offset is still passed on because bitmap offsets are seeked in sw relative to
	        // it.
	        WrkArrayReader cwrk = new WrkArrayReader(data);

	        // Read 8bits Col Def at offset
	        collectionDefinition8 = new CollectionDefinition(false);
	        collectionDefinition8.read(sw, cwrk, offset);
		} else {
			System.out.println("8bit offset is invalid("+offset+")");
		}
		// The 16bit collection definition is not read
		if(offset16<0) {
			System.out.println("16bit offset is invalid("+offset16+")");
		}
        
        // Returning this lets construction and reading be chained.
        return this;
	}
	
	
	
	@Override
	public String toString() {
		String str = "";
       	str += "---- Collection Header ----\n";
       	str += "status:\t"+status+"\n";
       	str += "flags:\t"+flags+"\n";
       	str += "offset:\t"+offset+"\n";
       	str += "length:\t"+length+"\n";
       	str += "offset16:\t"+offset16+"\n";
       	str += "length16:\t"+length16+"\n";
		
       	str += " ---- Collection Definition 8bits ----\n";
       	// An absent definition prints as "  null" rather than failing.
       	str += collectionDefinition8!=null ? collectionDefinition8.toString() : "  null";
       	
       	str += " ---- Collection Definition 16bits ----\n";
       	str += collectionDefinition16!=null ? collectionDefinition16.toString() : "  null";

       	return str;
	}


	/**
	 * @return the status
	 */
	public short getStatus() {
		return status;
	}


	/**
	 * @param status the status to set
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	/**
	 * @return the flags
	 */
	public short getFlags() {
		return flags;
	}


	/**
	 * @param flags the flags to set
	 */
	public void setFlags(short flags) {
		this.flags = flags;
	}


	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}


	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}


	/**
	 * @return the offset16
	 */
	public int getOffset16() {
		return offset16;
	}


	/**
	 * @param offset16 the offset16 to set
	 */
	public void setOffset16(int offset16) {
		this.offset16 = offset16;
	}


	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}


	/**
	 * @return the length16
	 */
	public int getLength16() {
		return length16;
	}

	/** Throws Exception if None has been found*/
	public CollectionDefinition getCollectionDefinition8() throws DataNotFoundException {
		// Throws instead of returning null when the definition was never parsed, e.g. after a
		// negative offset.
		if(collectionDefinition8==null) {
			throw new DataNotFoundException();
			}
		return collectionDefinition8;
	}
	/** Throws Exception if None has been found*/
	public CollectionDefinition getCollectionDefinition16() throws DataNotFoundException {
		if (collectionDefinition16==null) {
			throw new DataNotFoundException();
			}
		return collectionDefinition16;
	}

	
}
