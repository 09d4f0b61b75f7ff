package src.backend;

/**
 * This class represents an entry point, or a point, in the 
 * file format.
 */
public class EpntEntry extends Entry implements IEntry{
    /** Number of coordinates in a vertex */
    private static final int VERTEX_DIMENSION = 2;
    
    /**
     * Retrieves the length of a specific type of entrypoint.
     * @param isEndpoint True if the entrypoint is an endpoint, and false otherwise.
     * @return The length of the entrypoint based on type.
     */
    public static int getEntryLength(boolean isEndpoint) {
        // Endpoint: 6 + 2*2 + 2*2 + 2 = 16 bytes. Point: 2*2 = 4 bytes. read() and write() must
        // handle exactly these byte counts.
        if (isEndpoint) {
            // 2 flags 2 hafh 2 lach 2 vertex (x2) 2 transformed (x2) 2-byte poly index
            return 6+2*VERTEX_DIMENSION+2*VERTEX_DIMENSION+2;
        } else {
            // point entry is just a vertex (x2)
            return 2*VERTEX_DIMENSION;
        }
    }


    /** Flags for this endpoint */
    private short flags = 0;
    /** HAFHeight for this endpoint */
    private short highest_adjacent_floor_height = 0;
    /** HALCHeight for this endpoint */
    private short lowest_adjacent_ceiling_height = 0;
    /** Vertex field indicating x & y position in the level */
    private short [] vertex = new short [VERTEX_DIMENSION];
    /** Transformed x & y position */
    private short [] transformed = new short [VERTEX_DIMENSION];
    /** 2-byte endpoint supporting polygon index */
    private short supporting_polygon_index = -1;
    /** whether or not the entrypoint read in is an endpoint */
    private boolean isEndpoint = true;

    /**
     * Creates an entrypoint that is associated with an entrypoint chunk.
     * This functionality is not complete, as the endpoint data must be 
     * read at a later time.
     *
     * It is assumed that this object will be populated with read() and
     * that a write() will follow any change with continuous data to be
     * written.
     * @param chunk The parent chunk of this entrypoint.
     * @param isEndpoint True if this entrypoint is an endpoint.
     */
    public EpntEntry(Chunk chunk, boolean isEndpoint) {
        // Fields keep their defaults, with zeros and a polygon index of -1, until read() or the
        // setters fill them.
        super(chunk);
        this.isEndpoint = isEndpoint;
    }

    /**
     * Reads in the EPNT/PNTS record of the chunk for the entrypoint
     *
     * @return this, so that it can be added into the EpntChunk's list
     */
    public EpntEntry read() {
        // Reads from wherever the map writer is positioned, so the caller seeks first. Successive
        // reads take consecutive entries.
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        byte [] data = new byte [EpntEntry.getEntryLength(isEndpoint)];
        mw.read(data);
        // The read order must match the field order in write() and the length from
        // getEntryLength().
        WrkArrayReader wrk = new WrkArrayReader(data);
        if (isEndpoint) {
            // read in endpoint
            flags = wrk.readShort();
            highest_adjacent_floor_height = wrk.readShort();
            lowest_adjacent_ceiling_height = wrk.readShort();
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                vertex[i] = wrk.readShort();
            }
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                transformed[i] = wrk.readShort();
            }
            // Eight shorts make 16 bytes, which uses up the buffer exactly.
            supporting_polygon_index = wrk.readShort();

            // return *this for EpntChunk to add onto its ArrayList
            return this;
        } else {
            // simply read in the point (only vertices for a point)
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                // A point holds only the vertex; the other fields keep their defaults and are
                // never written for points.
                vertex[i] = wrk.readShort();
            }
            // return *this for EpntChunk's list
            return this;
        }
    }
    
    /**
     * Writes a single point or endpoint data into the file
     */
    public void write() {
        // Writes at the writer's current position, so EpntChunk.write() seeks once and the entries
        // follow back to back.
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        byte [] data = new byte [EpntEntry.getEntryLength(isEndpoint)];
        // The same helper fills the buffer in the same field order that read() uses.
        WrkArrayReader wrk = new WrkArrayReader(data);
        if (isEndpoint) {
            wrk.writeShort(flags);
            wrk.writeShort(highest_adjacent_floor_height);
            wrk.writeShort(lowest_adjacent_ceiling_height);
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                wrk.writeShort(vertex[i]);
            }
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                wrk.writeShort(transformed[i]);
            }
            wrk.writeShort(supporting_polygon_index);
            mw.write(data);
        } else {
            // write in the point (only vertices for a point)
            for (int i=0; i<VERTEX_DIMENSION; i++) {
                // Only the 4 vertex bytes are written for a point.
                wrk.writeShort(vertex[i]);
            }
            mw.write(data);
        }
    }

    /**
     * Returns the highest adjacent floor height.
     *
     * @return The highest adjacent floor height.
     */
    public short getHighest_adjacent_floor_height(){
        return highest_adjacent_floor_height;
    }


    /**
     * Sets the Highest Adjacent Floor Height for this entry
     * 
     * @param highest_adjacent_floor_height the hafh value to be used
     */
    public void setHighest_adjacent_floor_height(short highest_adjacent_floor_height){
        this.highest_adjacent_floor_height = highest_adjacent_floor_height;
    }


    /**
     * Gets the Lowest Adjacent Ceiling Height for this entry
     * 
     * @return the current lowest_adjacent_ceiling_height value
     */
    public short getLowest_adjacent_ceiling_height(){
        return lowest_adjacent_ceiling_height;
    }


    /**
     * Sets the Lowest Adjacent Ceiling Height for this entry
     * 
     * @param lowest_adjacent_ceiling_height the desired lowest_adjacent_ceiling_height value
     */
    public void setLowest_adjacent_ceiling_height(short lowest_adjacent_ceiling_height){
        this.lowest_adjacent_ceiling_height = lowest_adjacent_ceiling_height;
    }


    /**
     * Gets the supporting polygon index for this entry.
     * @return the current supporting polygon index
     */
    public short getSupporting_polygon_index(){
        return supporting_polygon_index;
    }


    /**
     * Sets the supporting polygon index for this entry.
     * @param supporting_polygon_index the value to be set for the supporting polygon index
     */
    public void setSupporting_polygon_index(short supporting_polygon_index){
        this.supporting_polygon_index = supporting_polygon_index;
    }


    /**
     * Returns a copy, so changing the array does not change this entry.
     */
    public short [] getTransformed() {
        short [] newTransformed = new short [VERTEX_DIMENSION];
        for (int i=0; i<VERTEX_DIMENSION; i++) {
        	newTransformed[i] = transformed[i];
        }
        return newTransformed;
    }
    
    /**
     * Copies the first two elements. A shorter array throws ArrayIndexOutOfBoundsException, extra
     * elements are ignored, and the caller's array is not kept.
     */
    public void setTransformed(short [] transformed) {
    	for (int i=0; i<VERTEX_DIMENSION; i++) {
    		this.transformed[i] = transformed[i];
    	}
    }



    /**
     * Returns a copy, so changing the array does not change this entry.
     */
    public short [] getVertex() {
        short [] newVertex = new short [VERTEX_DIMENSION];
        for (int i=0; i<VERTEX_DIMENSION; i++) {
        	newVertex[i] = vertex[i];
        }
        return newVertex;
    }


    /**
     * Passed in a short array of length VERTEX_DIMENSION, this method
     * will set the internal vertices to whatever is in the array
     *
     * @param vertex the short array containing to-be-set vertex values
     */
    public void setVertex(short [] vertex) {
    	// A shorter array throws ArrayIndexOutOfBoundsException, and the caller's array is not
    	// kept.
    	for (int i=0; i<VERTEX_DIMENSION; i++) {
    		this.vertex[i] = vertex[i];
    	}
    }
    
    /**
     * Retrieves the 2-byte flags field.
     * @return The 2-byte flag field for this entrypoint.
     */
    public short getFlags() {
        return flags;
    }
    
    /**
     * Inserts a 2-byte flags field into the entrypoint.
     * @param newFlags The new 2-byte flags field for the entrypoint.
     */
    public void setFlags(short newFlags) {
        this.flags = newFlags;
    }
    
    /**
     * Set's the type of entrypoint this is.
     * @param isEndpoint True if this is an endpoint and false otherwise.
     */
    public void setEndpoint(boolean isEndpoint) {
        // This changes the byte length of the next read() or write(). The chunk's own flag is not
        // updated, and the chunk still uses that flag for its length math.
        this.isEndpoint = isEndpoint;
    }
}
