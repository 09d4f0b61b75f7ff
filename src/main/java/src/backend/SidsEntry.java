/*
 * Decodes and encodes one 64-byte side record, keeping every field in memory so that a record read
 * and then written reproduces its first 62 bytes. Both read and write go through the map writer's
 * current position, so SidsChunk seeks once and then calls each entry in turn, with each call
 * consuming or producing the next 64 bytes. The three texture slots are each stored as x, y and a
 * shape descriptor.
 */
package src.backend;

/**
 * Each element of the Sides Chunk. 
 * 
 */
public class SidsEntry extends Entry implements IEntry {
	/**
	 * SidsChunk divides the header length by this to get its entry count, so a 640-byte lump
	 * yields 10 entries.
	 */
	public static final int ENTRY_LENGTH = 64;
	
	short type = 0;
	short flags = 0;
	SideTexture primary = new SideTexture();
	SideTexture secondary = new SideTexture();
	SideTexture transparent = new SideTexture();
	int e0 = 0;
	int e1 = 0;
	int e2 = 0;
	int e3 = 0;
	short panel_type = 0;
	short panel_permutation = 0;
	short primary_transfer = 0;
	short secondary_transfer = 0;
	short transparent_transfer = 0;
	/**
	 * Entries built with the constructor alone keep -1 here until read or set.
	 */
	short polygon_index = -1;
	short line_index = -1;
	short primary_light = 0;
	short secondary_light = 0;
	short transparent_light = 0;
	int ambient_delta = 0;
	short unused;
	
	public SidsEntry(SidsChunk chunk) {
		super(chunk);
	}

	public short getType() {
		return type;
	}

	public short getFlags() {
		return flags;
	}

	/**
	 * Builds a new array on each call, always in the order primary, secondary, transparent.
	 * SidsChunk.convertTextures relies on indexes 0, 1 and 2 to choose the matching transfer
	 * field, and changes to the returned textures change this entry.
	 */
	public SideTexture[] getSideTextures() {
		SideTexture[] s = {primary, secondary, transparent};
		return s;
	}
	
	public short getPanelType() {
		return panel_type;
	}

	public short getPanelPermutation() {
		return panel_permutation;
	}

	public short getPrimaryTransfer() {
		return primary_transfer;
	}

	public short getSecondaryTransfer() {
		return secondary_transfer;
	}

	public short getTransparentTransfer() {
		return transparent_transfer;
	}

	public short getPolygonIndex() {
		return polygon_index;
	}

	public short getLineIndex() {
		return line_index;
	}

	public short getPrimaryLight() {
		return primary_light;
	}

	public short getSecondaryLight() {
		return secondary_light;
	}

	public short getTransparentLight() {
		return transparent_light;
	}

	public void setType(short t) {
		type = t;
	}

	public void setFlags(short f) {
		flags = f;
	}

	/**
	 * Replaces all three slots at once, so later calls to getSideTextures return these objects.
	 */
	public void setSideTextures(SideTexture s1, SideTexture s2, SideTexture s3) {
		primary = s1;
		secondary = s2;
		transparent = s3;
	}

	public void setPanelType(short t) {
		panel_type = t;
	}

	public void setPanelPermutation(short p) {
		panel_permutation = p;
	}

	public void setPrimaryTransfer(short t) {
		primary_transfer = t;
	}

	public void setSecondaryTransfer(short t) {
		secondary_transfer = t;
	}

	public void setTransparentTransfer(short t) {
		transparent_transfer = t;
	}

	public void setPolygonIndex(short i) {
		polygon_index = i;
	}

	public void setLineIndex(short i) {
		line_index = i;
	}

	public void setPrimaryLight(short l) {
		primary_light = l;
	}

	public void setSecondaryLight(short l) {
		secondary_light = l;
	}

	public void setTransparentLight(short l) {
		transparent_light = l;
	}

	/**
	 * The field order below is the byte layout, and write must keep the same order.
	 */
	public SidsEntry read() {
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter(); //Get the mapwriter.
		byte[] data = new byte[ENTRY_LENGTH]; //Our data buffer to store the bytes for a single sidsEntry.
		mapWriter.read(data); //Get the entry.
		WrkArrayReader wrk = new WrkArrayReader(data); //Make a wrk reader over the data array.
		type = wrk.readShort();
		flags = wrk.readShort();
		short x = wrk.readShort();
		short y = wrk.readShort();
		short d = wrk.readShort();
		
		// The descriptor is rebuilt from the packed 16-bit value, and write turns it back with
		// getDesc.
		ShapeDescriptor s1 = new ShapeDescriptor(d);
		primary = new SideTexture(x, y, s1);
		x = wrk.readShort();
		y = wrk.readShort();
		d = wrk.readShort();
		
		ShapeDescriptor s2 = new ShapeDescriptor(d);
		secondary = new SideTexture(x, y, s2);
		x = wrk.readShort();
		y = wrk.readShort();
		d = wrk.readShort();
		
		ShapeDescriptor s3 = new ShapeDescriptor(d);
		transparent = new SideTexture(x, y, s3);
		// These four ints are not decoded further and are written back unchanged.
		e0 = wrk.readInt();
		e1 = wrk.readInt();
		e2 = wrk.readInt();
		e3 = wrk.readInt();
		panel_type = wrk.readShort();
		panel_permutation = wrk.readShort();
		primary_transfer = wrk.readShort();
		secondary_transfer = wrk.readShort();
		transparent_transfer = wrk.readShort();
		polygon_index = wrk.readShort();
		line_index = wrk.readShort();
		primary_light = wrk.readShort();
		secondary_light = wrk.readShort();
		transparent_light = wrk.readShort();
		// Only 62 bytes are decoded, so the last two bytes of the record are not read into any
		// field.
		ambient_delta = wrk.readInt();
		return this;
	}
	
	@Override
	public void write() {
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter(); //Get the mapwriter.
		byte[] data = new byte[ENTRY_LENGTH]; //Our data buffer to store the bytes for a single sidsEntry.
		// The same array helper serves for writing, filling the buffer front to back.
		WrkArrayReader wrk = new WrkArrayReader(data); //Make a wrk reader over the data array.
		wrk.writeShort(type);
		wrk.writeShort(flags);
		short x = primary.getX();
		short y = primary.getY();
		ShapeDescriptor d = primary.getTexture();
		// The cast keeps only the low 16 bits, matching the two-byte slot.
		short desc = (short) d.getDesc();
		wrk.writeShort(x);
		wrk.writeShort(y);
		wrk.writeShort(desc);
		x = secondary.getX();
		y = secondary.getY();
		d = secondary.getTexture();
		desc = (short) d.getDesc();
		wrk.writeShort(x);
		wrk.writeShort(y);
		wrk.writeShort(desc);
		x = transparent.getX();
		y = transparent.getY();
		d = transparent.getTexture();
		desc = (short) d.getDesc();
		wrk.writeShort(x);
		wrk.writeShort(y);
		wrk.writeShort(desc);
		wrk.writeInt(e0);
		wrk.writeInt(e1);
		wrk.writeInt(e2);
		wrk.writeInt(e3);
		wrk.writeShort(panel_type);
		wrk.writeShort(panel_permutation);
		wrk.writeShort(primary_transfer);
		wrk.writeShort(secondary_transfer);
		wrk.writeShort(transparent_transfer);
		wrk.writeShort(polygon_index);
		wrk.writeShort(line_index);
		wrk.writeShort(primary_light);
		wrk.writeShort(secondary_light);
		wrk.writeShort(transparent_light);
		wrk.writeInt(ambient_delta);
		// Fills bytes 62 and 63 to reach 64; nothing shown sets this field, so it is written as 0.
		wrk.writeShort(unused);
		// Writes at the current position, which advances for the next entry that SidsChunk writes.
		mapWriter.write(data); //Write the entry.
	}
}
