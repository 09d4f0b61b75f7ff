/*
 * Holds one annotation record of ENTRY_LENGTH bytes: a type, X and Y location, a polygon index and
 * a text field. read takes the bytes from the chunk's MapWriter at its current position, and write
 * fills a buffer in the same field order before writing it.
 */
package src.backend.wad;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.IEntry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.math.ArrayTool;

/**
 * Annotation Entry
 */
public class NoteEntry extends Entry implements IEntry{

	/**
	 * Expected to be the four shorts plus the MAXIMUM_ANNOTATION_TEXT_LENGTH text bytes; read and
	 * write compare the buffer position with it.
	 */
	public static final int ENTRY_LENGTH = 72;
	public static final int MAXIMUM_ANNOTATION_TEXT_LENGTH = 64;
	
	/**
	 * The annotation's type
	 */
	private short type =0;
	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	
	/**
	 * The X and Y locations of the annotation.
	 */
	private short location[] = new short[2];
	public short[] getLocation() {
		short loc[] = ArrayTool.getFilledShortArray(2, (short)0);
		ArrayTool.copyAtoB(location,loc);
		return loc;
	}
	public void setLocation(short location[]) {
		ArrayTool.copyAtoB(location, this.location);
	}
	
	/**
	 * The polygon in which the annotation resides.
	 */
	private short polygonIndex = -1;
	public short getPolygonIndex() {
		return polygonIndex;
	}
	public void setPolygonIndex(short polygonIndex) {
		this.polygonIndex = polygonIndex;
	}
	
	/**
	 * Annotation text
	 */
	private char text[] = new char[MAXIMUM_ANNOTATION_TEXT_LENGTH];
	/**
	 * Returns the array itself, not a copy.
	 */
	public char[] getText() {
		return text;
	}
	/**
	 * Stores the given array as it is, so its length may differ from
	 * MAXIMUM_ANNOTATION_TEXT_LENGTH.
	 */
	public void setText(char text[]) {
		this.text = text;
	}
	
    /*
     * Constructor
     */
	public NoteEntry( Chunk chunk ){
		super(chunk);
	}
	
    /**
     * ファイルを読む
     */
	public NoteEntry read(){
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] data = new byte[NoteEntry.ENTRY_LENGTH];
		mw.read(data);
		
		WrkArrayReader wrk = new WrkArrayReader(data);
		this.type = wrk.readShort();
	    this.location[0] = wrk.readShort();
	    this.location[1] = wrk.readShort();
		this.polygonIndex = wrk.readShort();
	    // Each text byte becomes one char; read fills the existing text array in place.
	    for( int i=0; i<MAXIMUM_ANNOTATION_TEXT_LENGTH; i++ ){
	    	this.text[i] = (char)wrk.readByte();
	    }
	    // A mismatch only prints a message; the entry is still returned.
	    if( wrk.getPosition() != NoteEntry.ENTRY_LENGTH ){
	      System.out.println("pos="+wrk.getPosition()+", length="+NoteEntry.ENTRY_LENGTH);
	      System.out.println("Invalid check sum");
	    }
	    return this;
	}
	/**
	 * ファイルに書き込む
	 */
	public void write(){
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		
		byte[] data = new byte[NoteEntry.ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		wrk.writeShort(this.type);
	    wrk.writeShort(this.location[0]);
	    wrk.writeShort(this.location[1]);
		wrk.writeShort(this.polygonIndex);
	    // Exactly MAXIMUM_ANNOTATION_TEXT_LENGTH bytes are written: shorter text is padded with
	    // zero bytes and longer text is cut off. The byte cast keeps only each char's low 8 bits.
	    for( int i=0; i<MAXIMUM_ANNOTATION_TEXT_LENGTH; i++ ){
	    	if( i<this.text.length ){
	    		wrk.writeByte((byte)this.text[i]);
	    	}else{
	    		wrk.writeByte((byte)0);
	    	}
	    }
	    if( wrk.getPosition() != NoteEntry.ENTRY_LENGTH ){
	      System.out.println("pos="+wrk.getPosition()+", length="+NoteEntry.ENTRY_LENGTH);
	      System.out.println("Invalid check sum");
	    }
	    // Written even when the position check failed.
	    mw.write(data);
	}
}
