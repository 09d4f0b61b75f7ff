package src.backend.shapes.header.coldef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import src.backend.WrkArrayReader;
import src.backend.exception.InvalidDataException;
import src.backend.shapes.ShapesWriter;
import src.backend.shapes.header.coldef.bitmap.BitmapDefinition;
import src.backend.shapes.header.coldef.clut.RGBColorValue;
import src.backend.shapes.header.coldef.high.HighLevelShapeDefinition;
import src.backend.shapes.header.coldef.low.LowLevelShapeDefinition;

/**
 * One collection definition chunk: a fixed header followed by color tables and offset tables. It
 * is parsed from a buffer that holds exactly that chunk.
 */
public class CollectionDefinition {
	/**
	 * Header bytes: 5 shorts and an int (14), three short/int pairs (18), pixelsToWorld (2) and
	 * size (4) make 38. Adding 253 unused shorts (506) gives 544.
	 */
	public static final int    COLLECTION_DEFINITION_LENGTH 		 = 544  ;	// Collection Definition ChunkLength

	public static final int    TYPE_UNUSED_COLLECTION    = 0; /* unused.                                          */
	public static final int    TYPE_WALL_COLLECTION 	 = 1; /* walls, ceilings and floors.                      */
	public static final int    TYPE_OBJECT_COLLECTION    = 2; /* solids, items, monsters and projectiles.         */
	public static final int    TYPE_INTERFACE_COLLECTION = 3; /* interface elements.                              */
	public static final int    TYPE_SCENERY_COLLECTION   = 4; /* scenery; little animations; foliage               */
		
	private short 		version 					= 0;
	private short      type                      	= 0;
	private short      flags                     	= 0;
	
	private short      colorCount                	= 0;
	short      clutCount                 			= 0;
	int         colorTableOffset                	= 0;

	short      highLevelShapeCount               	= 0;
	int         highLevelShapeOffsetTableOffset    	= 0;
	short      lowLevelShapeCount                	= 0;
	int         lowLevelShapeOffsetTableOffset     	= 0;
	short      bitmapCount                       	= 0;
	int         bitmapOffsetTableOffset            	= 0;
	short       pixelsToWorld;
	int         size;
	/**
	 * Kept for layout only; read never fills it.
	 */
	short[]    unused						= new short[253];
	
	// Extended data from read
	List<List<RGBColorValue>>  colorPalette	= new ArrayList<List<RGBColorValue>>();
	
	List<HighLevelShapeDefinition> highLevelShapeDefinitionList = new ArrayList<HighLevelShapeDefinition>();
	List<LowLevelShapeDefinition> lowLevelShapeList = new ArrayList<LowLevelShapeDefinition>();
	List<BitmapDefinition> bitmapList = new ArrayList<BitmapDefinition>();
	boolean is16Bits = false;
	public CollectionDefinition(boolean is16) {
		super();
		is16Bits = is16;
	}
	
	/**
	 * Only upper bounds are checked here. A negative clut or index reaches List.get, which throws
	 * IndexOutOfBoundsException rather than the array variant.
	 */
	public RGBColorValue getColor(int clut, int index) {
		if(clut<colorPalette.size() && index<colorPalette.get(clut).size()) {
			return colorPalette.get(clut).get(index);
		} else {
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	
	/**
	 * wrk must start at the chunk's first byte and span the whole chunk. colorTableOffset and
	 * bitmapOffsetTableOffset are seeked in wrk, while bitmap offsets are seeked in sw from
	 * colOffset. Only colors and bitmaps are parsed; the shape lists stay empty.
	 */
	public void read( ShapesWriter sw, WrkArrayReader wrk, long colOffset) throws IOException, InvalidDataException {
				version                			= wrk.readShort();
				type                			= wrk.readShort();/* see Collection Types.                           */
				flags               			= wrk.readShort();/* see Collection Flags.                           */
				
				colorCount             			= wrk.readShort();/* Number of clut indexes in the color table.      */
				clutCount              			= wrk.readShort();/* Number of clut tables in the color table.       */
				colorTableOffset       			= wrk.readInt();/* Offset to color table.                          */
				
				highLevelShapeCount    			= wrk.readShort();/* Number of high level / animated shapes.         */
			    highLevelShapeOffsetTableOffset= wrk.readInt();/* high_level_shape_pointer array offset.          */

			    lowLevelShapeCount     		= wrk.readShort();/* Number of low level shapes.                     */
			    lowLevelShapeOffsetTableOffset	= wrk.readInt();/* low_level_shape_pointer array offset.           */
			    bitmapCount            		= wrk.readShort();/* Number of bitmaps in this collection.           */
			    bitmapOffsetTableOffset          = wrk.readInt();/* bitmap_pointer array offset.                    */

			    pixelsToWorld            		= wrk.readShort();
			    size=wrk.readInt();
			    // The size field must equal the buffer length, so a truncated or padded chunk is
			    // rejected before any table is read.
			    if(size!=wrk.length()) {
			    	System.out.println("Chunk size mismatch ("+size+"/"+wrk.length()+")");
			    	throw new InvalidDataException();
			    	}
			    
				// READ COLORS
		        byte[]data = new byte[colorCount*clutCount*8];
			    
		        // Move to colorTableOffset and parse each clut
		        wrk.seek(colorTableOffset);
		        // Cluts are stored back to back, each holding colorCount entries of 8 bytes: a
		        // flags byte and a value byte, then three shorts. With 32 colors and 2 cluts the
		        // table spans 512 bytes.
		        for(int i=0;i<clutCount;++i) {
		        	List<RGBColorValue> clut = new ArrayList<RGBColorValue>();
		        	for(int c=0; c<colorCount; ++c) {
		        		RGBColorValue col = new RGBColorValue();
		        		col.setFlags(wrk.readByte());
		        		col.setValue(wrk.readByte());
		        		// Only the low byte of each 16-bit channel is kept, so 0x12AB becomes 0xAB
		        		// (171) and every channel lies in 0..255.
		        		col.setRed(  (short) (wrk.readShort() & 0xff));
		        		col.setGreen((short) (wrk.readShort() & 0xff));
		        		col.setBlue( (short) (wrk.readShort() & 0xff));
		        		clut.add(col);
		        		}
		        	// Position in colorPalette is the clut number used by getColor and
		        	// getColorPalette.
		        	colorPalette.add(clut);
		        	}
				// Create tables
				int[] offset   		= new int[highLevelShapeCount];
				int pointerSize     = 4;
				int[] bitmapOffsets = new int[bitmapCount];
		        // Seek
		        wrk.seek(bitmapOffsetTableOffset);
		        // Read Table
		        for (int h=0; h<bitmapCount; h++) {
		        	// Each table entry is a 4-byte int offset.
		        	bitmapOffsets[h] = wrk.readInt();
		        	}
		        				
	        	System.out.println("Bitmap count:"+bitmapCount);
	        	for(int h=0; h<bitmapCount;++h) {
	        		sw.seek(colOffset+bitmapOffsets[h]);
	        		byte[] bitmapData = new byte[BitmapDefinition.BITMAP_DEFINITION_LENGTH];
	        		sw.read(bitmapData);
	        		BitmapDefinition bit = new BitmapDefinition();
	        		// Colors are read before bitmaps because each bitmap receives the finished
	        		// palette.
	        		bit.read(sw, wrk, bitmapOffsets[h],colorPalette);
	        		bitmapList.add(bit);
	        		}
	        }


			private void setSeek(ShapesWriter sw, long l, String label) throws IOException {
				System.out.println(label+l);
				sw.seek(l);
			}


			/**
			 * @return the version
			 */
			public short getVersion() {
				return version;
			}


			/**
			 * @param version the version to set
			 */
			public void setVersion(short version) {
				this.version = version;
			}


			/**
			 * @return the type
			 */
			public short getType() {
				return type;
			}


			/**
			 * @param type the type to set
			 */
			public void setType(short type) {
				this.type = type;
			}


			/**
			 * @return the colorCount
			 */
			public short getColorCount() {
				return colorCount;
			}


			/**
			 * @param colorCount the colorCount to set
			 */
			public void setColorCount(short colorCount) {
				this.colorCount = colorCount;
			}


			/**
			 * @return the clutCount
			 */
			public short getClutCount() {
				return clutCount;
			}


			/**
			 * @param clutCount the clutCount to set
			 */
			public void setClutCount(short clutCount) {
				this.clutCount = clutCount;
			}


			/**
			 * @return the colorTableOffset
			 */
			public int getColorTableOffset() {
				return colorTableOffset;
			}


			/**
			 * @param colorTableOffset the colorTableOffset to set
			 */
			public void setColorTableOffset(int colorTableOffset) {
				this.colorTableOffset = colorTableOffset;
			}


			/**
			 * @return the highLevelShapeCount
			 */
			public short getHighLevelShapeCount() {
				return highLevelShapeCount;
			}


			/**
			 * @param highLevelShapeCount the highLevelShapeCount to set
			 */
			public void setHighLevelShapeCount(short highLevelShapeCount) {
				this.highLevelShapeCount = highLevelShapeCount;
			}


			/**
			 * @return the highLevelShapeOffsetTableOffset
			 */
			public int getHighLevelShapeOffsetTableOffset() {
				return highLevelShapeOffsetTableOffset;
			}


			/**
			 * @param highLevelShapeOffsetTableOffset the highLevelShapeOffsetTableOffset to set
			 */
			public void setHighLevelShapeOffsetTableOffset(
					int highLevelShapeOffsetTableOffset) {
				this.highLevelShapeOffsetTableOffset = highLevelShapeOffsetTableOffset;
			}


			/**
			 * @return the lowLevelShapeCount
			 */
			public short getLowLevelShapeCount() {
				return lowLevelShapeCount;
			}


			/**
			 * @param lowLevelShapeCount the lowLevelShapeCount to set
			 */
			public void setLowLevelShapeCount(short lowLevelShapeCount) {
				this.lowLevelShapeCount = lowLevelShapeCount;
			}


			/**
			 * @return the lowLevelShapeOffsetTableOffset
			 */
			public int getLowLevelShapeOffsetTableOffset() {
				return lowLevelShapeOffsetTableOffset;
			}


			/**
			 * @param lowLevelShapeOffsetTableOffset the lowLevelShapeOffsetTableOffset to set
			 */
			public void setLowLevelShapeOffsetTableOffset(int lowLevelShapeOffsetTableOffset) {
				this.lowLevelShapeOffsetTableOffset = lowLevelShapeOffsetTableOffset;
			}


			/**
			 * @return the bitmapCount
			 */
			public short getBitmapCount() {
				return bitmapCount;
			}


			/**
			 * @param bitmapCount the bitmapCount to set
			 */
			public void setBitmapCount(short bitmapCount) {
				this.bitmapCount = bitmapCount;
			}


			/**
			 * @return the bitmapOffsetTableOffset
			 */
			public int getBitmapOffsetTableOffset() {
				return bitmapOffsetTableOffset;
			}


			/**
			 * @param bitmapOffsetTableOffset the bitmapOffsetTableOffset to set
			 */
			public void setBitmapOffsetTableOffset(int bitmapOffsetTableOffset) {
				this.bitmapOffsetTableOffset = bitmapOffsetTableOffset;
			}


			/**
			 * @return the pixelsToWorld
			 */
			public short getPixelsToWorld() {
				return pixelsToWorld;
			}


			/**
			 * @param pixelsToWorld the pixelsToWorld to set
			 */
			public void setPixelsToWorld(short pixelsToWorld) {
				this.pixelsToWorld = pixelsToWorld;
			}


			/**
			 * @return the size
			 */
			public int getSize() {
				return size;
			}


			/**
			 * @param size the size to set
			 */
			public void setSize(int size) {
				this.size = size;
			}

			
			/**
			 * Indexes follow the order of the bitmap offset table; an index out of range throws
			 * IndexOutOfBoundsException.
			 */
			public BitmapDefinition getBitmap(int index) {
				return bitmapList.get(index);
			}
			
			
			@Override
			public String toString() {
				String str = " ---- Collection Defitions ----\n";
				str +="  version:                         "+version+"\n";
				str +="  type:                            "+type+"\n";
				str +="  flags:                           "+flags+"\n";
				str +="  colorCount:                      "+colorCount+"\n";
		        str +="  clutCount:                       "+clutCount+"\n";
		        str +="  highLevelShapeCount:             "+highLevelShapeCount+"\n";
		        str +="  highLevelShapeOffsetTableOffset: "+highLevelShapeOffsetTableOffset+"\n";
		        str +="  lowLevelShapeCount:              "+lowLevelShapeCount+"\n";
		        str +="  lowLevelShapeOffsetTableOffset:  "+ lowLevelShapeOffsetTableOffset+"\n";
		        str +="  bitmapCount:                     "+bitmapCount+"\n";
		        str +="  bitmapOffsetTableOffset:         "+bitmapOffsetTableOffset+"\n";
		        str +="  pixelsToWorld:                   "+pixelsToWorld+"\n";
		        return str;
			}

			/**
			 * Returns the stored list itself, so changes to it alter this definition's palette.
			 */
			public List<RGBColorValue> getColorPalette(int index) {
				return this.colorPalette.get(index);
			}

			

}
