/*
 * Holds one polygon record of a level and converts it to and from a fixed 128-byte block. read
 * pulls ENTRY_LENGTH bytes through the level's MapWriter and decodes them field by field with
 * WrkArrayReader. write encodes the same fields in the same order and hands the block back to the
 * MapWriter, so the two methods must stay in step. The other methods get and set the decoded
 * fields: array getters return new arrays, array setters copy into the existing arrays, and
 * texture getters hand out the stored ShapeDescriptor objects themselves.
 */
package src.backend;

import src.backend.math.ArrayTool;

public class PolyEntry extends Entry implements IEntry {

	/**
	 * ENTRY_LENGTH is the sum of the field sizes read and written below: 62 shorts at 2 bytes plus
	 * the one int, area, at 4 bytes gives 124 + 4 = 128. The index arrays are sized with the
	 * literal 8, which equals NUM_VERTEX_COUNT_MAX, so changing either alone breaks that sum.
	 */
	public static final int ENTRY_LENGTH = 128, NUM_VERTEX_COUNT_MAX = 8;
	
	short type = 0, permutation = 0;
	/**
	 * Flags is held as an int but stored in 16 bits: read sign-extends a short into it and write
	 * casts back to short, so only the low 16 bits survive; setFlags(0x10000) would be written as
	 * 0.
	 */
	int flags = 0;
	/**
	 * The default of 8 is not derived from how many endpoint_indexes slots are filled; read and
	 * setVertex_count overwrite it.
	 */
	int vertex_count = 8;
	/**
	 * Each index array has exactly 8 slots, and -1 marks an empty slot once the constructor has
	 * run.
	 */
	short[] endpoint_indexes = new short[8];
	short[] line_indexes = new short[8];
	ShapeDescriptor floor_texture = new ShapeDescriptor(0),
					ceiling_texture = new ShapeDescriptor(0);
	/**
	 * Defaults for a polygon that has not been read; read overwrites every field, including these.
	 */
	short floor_height = 0, ceiling_height = 1024;
	short floor_light_index = 0, ceiling_light_index = 0;
	int area = 0;
	short first_object = -1, first_exclusion_zone_index = -1, line_exclusion_count = -1, point_exclusion_count = -1;
	short floor_transfer_mode = 0, ceiling_transfer_mode = 0;
	short[] adjacent_polygon_indexes = new short[8];
	/**
	 * neighbor_count is kept in line with adjacent_polygon_indexes only when updateNeighborCount
	 * is called.
	 */
	short first_neighbor_index = -1, neighbor_count = 0;
	short center_x = 0, center_y = 0;
	short[] side_indexes = new short[8];
	short floor_x = 0, floor_y = 0, ceiling_x = 0, ceiling_y = 0;
	/**
	 * unused is still read and written back, so the last two bytes of the 128-byte block
	 * round-trip unchanged.
	 */
	short media_index = -1, media_light_index = -1, sound_source_index = -1, ambient_sound_index = -1, random_sound_index = -1, unused = 0;
	
	/**
	 * Type codes run from 0 to 23; NUM_OF_POLYGON_TYPES is their count, not a type, and setType
	 * does not check the range.
	 */
	public static final int NORMAL = 0, ITEM_IMPASSABLE = 1,
		MONSTER_IMPASSABLE =2, HILL = 3, BASE = 4,PLATFORM=5,
		LIGHT_ON_TRIGGER=6,PLATFORM_ON_TRIGGER=7,LIGHT_OFF_TRIGGER=8,
		PLATFORM_OFF_TRIGGER=9,TELEPORTER=10,ZONE_BORDER=11,GOAL=12,
		VISIBLE_MONSTER_TRIGGER=13,INVISIBLE_MONSTER_TRIGGER=14,DUAL_MONSTER_TRIGGER=15,
		ITEM_TRIGGER = 16, MUST_BE_EXPLORED=17, AUTOMATIC_EXIT=18, MINOR_OUCH = 19, MAJOR_OUCH = 20,
		GLUE=21,GLUE_TRIGGER=22, SUPERGLUE = 23, NUM_OF_POLYGON_TYPES=24;
	

	public PolyEntry(PolyChunk chunk){
		super(chunk);
		// Java zero-fills new arrays, so without this loop every slot would hold index 0 instead
		// of the -1 empty marker that updateNeighborCount skips.
		for (int i = 0; i < 8; i++ ){
			endpoint_indexes[i] = -1;
			line_indexes[i] = -1;
			side_indexes[i] = -1;
			adjacent_polygon_indexes[i] = -1;
		}
	}

	
	public void setPermutation(short i){
		permutation = i;
	}
	
	public short getPermutation(){
		return permutation;
	}
	
	public void setType(short i){
		type = i;
	}

	public short getType(){
		return type;
	}

	public void setFlags(int i){
		flags = i;
	}

	public int getFlags(){
		return flags;
	}

	public double getX(){
		// Divides the stored short center by 1024.0, so center_x 512 gives 0.5 and -2048 gives
		// -2.0.
		return center_x / 1024.0;
	}

	public double getY(){
		return  center_y / 1024.0;
	}

	/**
	 * Returns the stored object itself, so changing it through setBmp or similar alters what write
	 * saves for this polygon.
	 */
	public ShapeDescriptor getFloorTexture(){
		return floor_texture;
	}

	public ShapeDescriptor getCeilingTexture(){
		return ceiling_texture;
	}

	public void setFloorTexture(ShapeDescriptor s){
		floor_texture = s;
	}

	public void setCeilingTexture(ShapeDescriptor s){
		ceiling_texture = s;
	}

	public void setCeilingTransferMode(short t){
		ceiling_transfer_mode = t;
	}

	public void setFloorTransferMode(short t){
		floor_transfer_mode = t;
	}

	public short getCeilingTransferMode(){
		return ceiling_transfer_mode;
	}
	
	public short getFloorTransferMode(){
		return floor_transfer_mode;
	}
	

	public PolyEntry read(){
		// Needs the chunk to be linked to a level with map data, or this chain cannot reach the
		// MapWriter.
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		// read does not seek, so the caller must leave the MapWriter positioned at the start of
		// this record.
		mapWriter.read(data);
		WrkArrayReader wrk = new WrkArrayReader(data);
		// The decoding order fixes the byte offsets: type at 0, endpoint_indexes from 8,
		// line_indexes from 24, area at 52, adjacent_polygon_indexes from 68, side_indexes from
		// 92. write must use the same order.
		type = wrk.readShort();
		// readShort into the int flags sign-extends, so a stored 0x8000 becomes -32768.
		flags = wrk.readShort();
		permutation = wrk.readShort();
		vertex_count = wrk.readShort();
		for (int i = 0; i < endpoint_indexes.length; i ++){
			endpoint_indexes[i] = wrk.readShort();
		}
		for (int i = 0; i < line_indexes.length; i ++){
			line_indexes[i] = wrk.readShort();
		}
		short descriptor_value = wrk.readShort();
		floor_texture = new ShapeDescriptor(descriptor_value);
		descriptor_value = wrk.readShort();
		ceiling_texture = new ShapeDescriptor(descriptor_value);
		floor_height = wrk.readShort();
		ceiling_height = wrk.readShort();
		floor_light_index = wrk.readShort();
		ceiling_light_index = wrk.readShort();
		// area is the only 4-byte field in the record, taking bytes 52 to 55.
		area = wrk.readInt();
		first_object = wrk.readShort();
		first_exclusion_zone_index = wrk.readShort();
		line_exclusion_count = wrk.readShort();
		point_exclusion_count = wrk.readShort();
		floor_transfer_mode = wrk.readShort();
		ceiling_transfer_mode = wrk.readShort();
		for (int i = 0; i < adjacent_polygon_indexes.length; i++){
			adjacent_polygon_indexes[i] = wrk.readShort();
		}
		first_neighbor_index = wrk.readShort();
		neighbor_count = wrk.readShort();
		center_x = wrk.readShort();
		center_y = wrk.readShort();
		for (int i = 0; i < side_indexes.length; i ++){
			side_indexes[i] = wrk.readShort();
		}
		floor_x = wrk.readShort();
		floor_y = wrk.readShort();
		ceiling_x = wrk.readShort();
		ceiling_y = wrk.readShort();
		media_index = wrk.readShort();
		media_light_index = wrk.readShort();
		sound_source_index = wrk.readShort();
		ambient_sound_index = wrk.readShort();
		random_sound_index = wrk.readShort();
		unused = wrk.readShort();

		// Returns this so a newly constructed entry can be read and used in one expression.
		return this;
	}
	
	public void write(){
		MapWriter mapWriter = chunk.getLevel().getMapData().getMapWriter();
		// A fresh zeroed block is filled entirely from the fields, so nothing left over from an
		// earlier record leaks into the output.
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		wrk.writeShort(type);
		// Casting drops everything above the low 16 bits of flags and vertex_count.
		wrk.writeShort((short)flags);
		wrk.writeShort(permutation);
		wrk.writeShort((short)vertex_count);
		for (int i = 0; i < endpoint_indexes.length; i ++){
			wrk.writeShort(endpoint_indexes[i]);
		}
		for (int i = 0; i < line_indexes.length; i ++){
			wrk.writeShort(line_indexes[i]);
		}
		// getDesc is narrowed to a short, which holds because updateDesc packs only 15 bits when
		// the fields stay within range.
		wrk.writeShort((short)floor_texture.getDesc());
		wrk.writeShort((short)ceiling_texture.getDesc());
		wrk.writeShort(floor_height);
		wrk.writeShort(ceiling_height);
		wrk.writeShort(floor_light_index);
		wrk.writeShort(ceiling_light_index);
		wrk.writeInt(area);
		wrk.writeShort(first_object);
		wrk.writeShort(first_exclusion_zone_index);
		wrk.writeShort(line_exclusion_count);
		wrk.writeShort(point_exclusion_count);
		wrk.writeShort(floor_transfer_mode);
		wrk.writeShort(ceiling_transfer_mode);
		for (int i = 0; i < adjacent_polygon_indexes.length; i++){
			wrk.writeShort(adjacent_polygon_indexes[i]);
		}
		wrk.writeShort(first_neighbor_index);
		wrk.writeShort(neighbor_count);
		wrk.writeShort(center_x);
		wrk.writeShort(center_y);
		for (int i = 0; i < side_indexes.length; i ++){
			wrk.writeShort(side_indexes[i]);
		}
		wrk.writeShort(floor_x);
		wrk.writeShort(floor_y);
		wrk.writeShort(ceiling_x);
		wrk.writeShort(ceiling_y);
		wrk.writeShort(media_index);
		wrk.writeShort(media_light_index);
		wrk.writeShort(sound_source_index);
		wrk.writeShort(ambient_sound_index);
		wrk.writeShort(random_sound_index);
		wrk.writeShort(unused);
		// The whole 128-byte block goes out at the MapWriter's current position, which the caller
		// must set.
		mapWriter.write(data);
	}
	
	public short[] getEndpoint_indexes() {
		// The returned array is a separate object, so a caller editing it does not change this
		// entry.
		short[] indexes = new short[8];
		ArrayTool.copyAtoB(endpoint_indexes, indexes);
		return indexes;
	}


	public int getVertex_count() {
		return vertex_count;
	}


	public short[] getLine_indexes() {
		short[] indexes = new short[8];
		ArrayTool.copyAtoB(line_indexes, indexes);
		return indexes;
	}
	
	/**
	 * Copies into the entry's own array instead of keeping the caller's reference, so later edits
	 * to the argument do not reach the entry.
	 */
	public void setLine_indexes(short[] line_indexes){
		ArrayTool.copyAtoB(line_indexes, this.line_indexes);
	}


	/**
     * @return the floor_texture
	 */
	public ShapeDescriptor getFloor_texture() {
		return floor_texture;
	}


	/**
	 * @param floor_texture the floor_texture to set
	 */
	public void setFloor_texture(ShapeDescriptor floor_texture) {
		this.floor_texture = floor_texture;
	}


	/**
	 * @return the ceiling_texture
	 */
	public ShapeDescriptor getCeiling_texture() {
		return ceiling_texture;
	}


	/**
	 * @param ceiling_texture the ceiling_texture to set
	 */
	public void setCeiling_texture(ShapeDescriptor ceiling_texture) {
		this.ceiling_texture = ceiling_texture;
	}


	/**
	 * @return the floor_height
	 */
	public short getFloor_height() {
		return floor_height;
	}


	/**
	 * @param floor_height the floor_height to set
	 */
	public void setFloor_height(short floor_height) {
		this.floor_height = floor_height;
	}


	/**
	 * @return the ceiling_height
	 */
	public short getCeiling_height() {
		return ceiling_height;
	}


	/**
	 * @param ceiling_height the ceiling_height to set
	 */
	public void setCeiling_height(short ceiling_height) {
		this.ceiling_height = ceiling_height;
	}


	/**
	 * @return the floor_light_index
	 */
	public short getFloor_light_index() {
		return floor_light_index;
	}


	/**
	 * @param floor_light_index the floor_light_index to set
	 */
	public void setFloor_light_index(short floor_light_index) {
		this.floor_light_index = floor_light_index;
	}


	/**
	 * @return the ceiling_light_index
	 */
	public short getCeiling_light_index() {
		return ceiling_light_index;
	}


	/**
	 * @param ceiling_light_index the ceiling_light_index to set
	 */
	public void setCeiling_light_index(short ceiling_light_index) {
		this.ceiling_light_index = ceiling_light_index;
	}


	/**
	 * @return the area
	 */
	public int getArea() {
		return area;
	}


	/**
	 * @param area the area to set
	 */
	public void setArea(int area) {
		this.area = area;
	}


	/**
	 * @return the first_object
	 */
	public short getFirst_object() {
		return first_object;
	}


	/**
	 * @param first_object the first_object to set
	 */
	public void setFirst_object(short first_object) {
		this.first_object = first_object;
	}


	/**
	 * @return the first_exclusion_zone_index
	 */
	public short getFirst_exclusion_zone_index() {
		return first_exclusion_zone_index;
	}


	/**
	 * @param first_exclusion_zone_index the first_exclusion_zone_index to set
	 */
	public void setFirst_exclusion_zone_index(short first_exclusion_zone_index) {
		this.first_exclusion_zone_index = first_exclusion_zone_index;
	}


	/**
	 * @return the line_exclusion_count
	 */
	public short getLine_exclusion_count() {
		return line_exclusion_count;
	}


	/**
	 * @param line_exclusion_count the line_exclusion_count to set
	 */
	public void setLine_exclusion_count(short line_exclusion_count) {
		this.line_exclusion_count = line_exclusion_count;
	}


	/**
	 * @return the point_exclusion_count
	 */
	public short getPoint_exclusion_count() {
		return point_exclusion_count;
	}


	/**
	 * @param point_exclusion_count the point_exclusion_count to set
	 */
	public void setPoint_exclusion_count(short point_exclusion_count) {
		this.point_exclusion_count = point_exclusion_count;
	}


	/**
	 * @return the floor_transfer_mode
	 */
	public short getFloor_transfer_mode() {
		return floor_transfer_mode;
	}


	/**
	 * @param floor_transfer_mode the floor_transfer_mode to set
	 */
	public void setFloor_transfer_mode(short floor_transfer_mode) {
		this.floor_transfer_mode = floor_transfer_mode;
	}


	/**
	 * @return the ceiling_transfer_mode
	 */
	public short getCeiling_transfer_mode() {
		return ceiling_transfer_mode;
	}


	/**
	 * @param ceiling_transfer_mode the ceiling_transfer_mode to set
	 */
	public void setCeiling_transfer_mode(short ceiling_transfer_mode) {
		this.ceiling_transfer_mode = ceiling_transfer_mode;
	}


	/**
	 * @return the adjacent_polygon_indexes
	 */
	public short[] getAdjacent_polygon_indexes() {
		// Like the other array getters, this hands back a separate 8-slot array.
		short[] indexes = new short[8];
		ArrayTool.copyAtoB(adjacent_polygon_indexes, indexes);
		return indexes;
	}


	/**
	 * @param adjacent_polygon_indexes the adjacent_polygon_indexes to set
	 */
	public void setAdjacent_polygon_indexes(short[] adjacent_polygon_indexes) {
		ArrayTool.copyAtoB(adjacent_polygon_indexes, this.adjacent_polygon_indexes);
	}


	/**
	 * @return the first_neighbor_index
	 */
	public short getFirst_neighbor_index() {
		return first_neighbor_index;
	}


	/**
	 * @param first_neighbor_index the first_neighbor_index to set
	 */
	public void setFirst_neighbor_index(short first_neighbor_index) {
		this.first_neighbor_index = first_neighbor_index;
	}


	/**
	 * @return the neighbor_count
	 */
	public short getNeighbor_count() {
		return neighbor_count;
	}


	/**
	 * @param neighbor_count the neighbor_count to set
	 */
	public void setNeighbor_count(short neighbor_count) {
		this.neighbor_count = neighbor_count;
	}


	/**
	 * @return the center_x
	 */
	public short getCenter_x() {
		return center_x;
	}


	/**
	 * @param center_x the center_x to set
	 */
	public void setCenter_x(short center_x) {
		this.center_x = center_x;
	}


	/**
	 * @return the center_y
	 */
	public short getCenter_y() {
		return center_y;
	}


	/**
	 * @param center_y the center_y to set
	 */
	public void setCenter_y(short center_y) {
		this.center_y = center_y;
	}


	/**
	 * @return the side_indexes
	 */
	public short[] getSide_indexes() {
		short[] indexes = new short[8];
		ArrayTool.copyAtoB(side_indexes, indexes);
		return indexes;
	}


	/**
	 * @param side_indexes the side_indexes to set
	 */
	public void setSide_indexes(short[] side_indexes) {
		ArrayTool.copyAtoB(side_indexes, this.side_indexes);
	}


	/**
	 * @return the floor_x
	 */
	public short getFloor_x() {
		return floor_x;
	}


	/**
	 * @param floor_x the floor_x to set
	 */
	public void setFloor_x(short floor_x) {
		this.floor_x = floor_x;
	}


	/**
	 * @return the floor_y
	 */
	public short getFloor_y() {
		return floor_y;
	}


	/**
	 * @param floor_y the floor_y to set
	 */
	public void setFloor_y(short floor_y) {
		this.floor_y = floor_y;
	}


	/**
	 * @return the ceiling_x
	 */
	public short getCeiling_x() {
		return ceiling_x;
	}


	/**
	 * @param ceiling_x the ceiling_x to set
	 */
	public void setCeiling_x(short ceiling_x) {
		this.ceiling_x = ceiling_x;
	}


	/**
	 * @return the ceiling_y
	 */
	public short getCeiling_y() {
		return ceiling_y;
	}


	/**
	 * @param ceiling_y the ceiling_y to set
	 */
	public void setCeiling_y(short ceiling_y) {
		this.ceiling_y = ceiling_y;
	}


	/**
	 * @return the media_index
	 */
	public short getMedia_index() {
		return media_index;
	}


	/**
	 * @param media_index the media_index to set
	 */
	public void setMedia_index(short media_index) {
		this.media_index = media_index;
	}


	/**
	 * @return the media_light_index
	 */
	public short getMedia_light_index() {
		return media_light_index;
	}


	/**
	 * @param media_light_index the media_light_index to set
	 */
	public void setMedia_light_index(short media_light_index) {
		this.media_light_index = media_light_index;
	}


	/**
	 * @return the sound_source_index
	 */
	public short getSound_source_index() {
		return sound_source_index;
	}


	/**
	 * @param sound_source_index the sound_source_index to set
	 */
	public void setSound_source_index(short sound_source_index) {
		this.sound_source_index = sound_source_index;
	}


	/**
	 * @return the ambient_sound_index
	 */
	public short getAmbient_sound_index() {
		return ambient_sound_index;
	}


	/**
	 * @param ambient_sound_index the ambient_sound_index to set
	 */
	public void setAmbient_sound_index(short ambient_sound_index) {
		this.ambient_sound_index = ambient_sound_index;
	}


	/**
	 * @return the random_sound_index
	 */
	public short getRandom_sound_index() {
		return random_sound_index;
	}


	/**
	 * @param random_sound_index the random_sound_index to set
	 */
	public void setRandom_sound_index(short random_sound_index) {
		this.random_sound_index = random_sound_index;
	}


	/**
	 * @param vertex_count the vertex_count to set
	 */
	public void setVertex_count(int vertex_count) {
		// Stored as an int but written as a short, so values outside the short range are truncated
		// on write.
		this.vertex_count = vertex_count;
	}


	/**
	 * @param endpoint_indexes the endpoint_indexes to set
	 */
	public void setEndpoint_indexes(short[] endpoint_indexes) {
		ArrayTool.copySmallerToBigger(endpoint_indexes, this.endpoint_indexes);
	}


	/**
	 * Counts every slot that is not -1, wherever it sits: {4, -1, 9, -1, -1, -1, -1, -1} gives 2.
	 * Call it after changing adjacent polygons and before write so neighbor_count matches.
	 */
	public void updateNeighborCount() {
		int count = 0;
		for (int i = 0; i < adjacent_polygon_indexes.length; i ++){
			if (adjacent_polygon_indexes[i] != -1){
				count++;
			}
		}
		setNeighbor_count((short)count);
	}

}
