/*
 * One 16-byte object record made of eight shorts: type, subtype, facing, polygon, x, y, z and
 * flags, moved through a WrkArrayReader buffer and the map writer. The getters and setters convert
 * between stored units and user units: 512 per 360 degrees for facing and 1024 per unit for
 * coordinates. Changing the type or subtype keeps the level's placement chunk in step, lowering
 * the initial count of the old item or monster entry and raising the new one.
 */
package src.backend;

public class ObjsEntry extends Entry implements IEntry {
	/**
	 * Eight shorts of 2 bytes each.
	 */
	public static final int ENTRY_LENGTH = 16;
	/**
	 * Type of the object (number)
	 */
	private short type = 0;
	public static final short TYPE_MONSTER = 0;
	public static final short TYPE_OBJECT = 1;
	public static final short TYPE_ITEM = 2;
	public static final short TYPE_PLAYER = 3;
	public static final short TYPE_GOAL = 4;
	public static final short TYPE_SOUND_SOURCE = 5;
	/**
	 * Types
	 */
	
	public static short[] TYPES = {
		TYPE_MONSTER,
		TYPE_OBJECT,
		TYPE_ITEM,
		TYPE_PLAYER,
		TYPE_GOAL,
		TYPE_SOUND_SOURCE,
	};
	/**
	 * Number of different types.
	 */
	public static int NUM_TYPE = 6;
	/**
	 * The subtype (number) for determining monster, object, weapon used, etc.
	 */
	private short subtype = 0;
	/**
	 * The facing of the object. Measured 512 = 360 degrees
	 */
	private short facing = 0;
	/**
	 * The polygon the object is in.
	 */
	private short polygon = -1;
	/**
	 * The x coordinate.
	 */
	private short x = 0;
	/**
	 * The y coordinate.
	 */
	private short y = 0;
	/**
	 * the z coordinate.
	 */
	private short z = 0;
	/**
	 * Flags of the object.
	 */
	private short flags = 0;
	
	public static short FLAG_TELEPORT_IN = 1;
	public static short FLAG_FROM_CEILING = 2;
	public static short FLAG_IS_BLIND = 4;
	public static short FLAG_IS_DEAF = 8;
	public static short FLAG_TELEPORT_OUT = 16;
	public static short FLAG_NETWORK_ONLY = 32;
	public static short[] FLAGS = {
		FLAG_TELEPORT_IN,
		FLAG_FROM_CEILING,
		FLAG_IS_BLIND,
		FLAG_IS_DEAF,
		FLAG_TELEPORT_OUT,
		FLAG_NETWORK_ONLY,
	};
	
	public ObjsEntry(ObjsChunk chunk) {
		super(chunk);
	}
	
	public ObjsEntry(ObjsChunk chunk, short type, short subType) {
		super(chunk);
		this.type = type;
		this.subtype = subType;
	}
	
	/**
	 * Reads 16 bytes from the writer's current position, so the caller must seek to the record
	 * first. ObjsChunk.read seeks once and then reads the entries back to back.
	 */
	public ObjsEntry read() {
		MapWriter mapWriter = this.chunk.getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		mapWriter.read(data);
		WrkArrayReader wrk = new WrkArrayReader(data);
		type = wrk.readShort();
		subtype = wrk.readShort();
		facing = wrk.readShort();
		polygon = wrk.readShort();
		x = wrk.readShort();
		y = wrk.readShort();
		z = wrk.readShort();
		flags = wrk.readShort();
		return this;
	}
	
	public void write() {
		MapWriter mapWriter = this.chunk.getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		wrk.writeShort(type);
		wrk.writeShort(subtype);
		wrk.writeShort(facing);
		wrk.writeShort(polygon);
		wrk.writeShort(x);
		wrk.writeShort(y);
		wrk.writeShort(z);
		wrk.writeShort(flags);
		mapWriter.write(data);
	}
	
	public short getType() {
		return type;
	}
	
	public short getSubtype() {
		return subtype;
	}
	
	/**
	 * Stored units are 512 per full turn; for example, 128 gives 128/512*360 = 90 degrees, and the
	 * cast truncates any fraction.
	 */
	public short getFacing() {
		return (short)(((double)facing / 512.0)*360);
	}
	
	public short getPolygon() {
		return polygon;
	}
	
	/**
	 * For example, a stored 2048 gives 2.0.
	 */
	public double getX() {
		return ((double)x)/1024.0;
	}
	
	public double getY() {
		return ((double)y)/1024.0;
	}
	
	public double getZ() {
		return ((double)z)/1024.0;
	}
	
	public short getFlags() {
		return flags;
	}
	
	
	
	public void setType(short t) {
		short old = getType();
		short oldSub = getSubtype();
		this.type = t;
		if (old != this.type) {
			// Only items and monsters carry placement counts, so only those types move a count
			// between entries.
			if (old == ObjsEntry.TYPE_ITEM || old == ObjsEntry.TYPE_MONSTER) {
				this.changePlacData(old, oldSub, -1);
			}
			if (this.type == ObjsEntry.TYPE_ITEM || this.type == ObjsEntry.TYPE_MONSTER) {
				this.changePlacData(this.type, this.subtype, 1);
			}
		}
	}
	
	/**
	 * The counts shift on any subtype change; changePlacData ignores types other than item and
	 * monster.
	 */
	public void setSubtype(short s) {
		short old = getType();
		short oldSub = getSubtype();
		this.subtype = s;
		if (oldSub != this.subtype) {
			this.changePlacData(old, oldSub, -1);
			this.changePlacData(this.type, this.subtype, 1);
		}
	}
	
	public void setFacing(short f) {
		// For example, 90 degrees stores 128.
		this.facing = (short)(((double)f/360.0)*512.0);
	}
	
	public void setPolygon(short p) {
		this.polygon = p;
	}
	
	public void setX(double x) {
		// For example, 1.5 stores 1536; the cast drops fractions below 1/1024.
		this.x = (short)(x*1024.0);
	}
	
	public void setY(double y) {
		this.y = (short)(y*1024.0);
	}
	
	public void setZ(double z) {
		this.z = (short)(z*1024.0);
	}
	
	public void setFlags(short f) {
		this.flags = f;
	}
	private void changePlacData(short type, short subtype, int delta) {
		if (type == TYPE_MONSTER || type == TYPE_ITEM) {
			int begin = 0;
			int off = 0;
			if (type == TYPE_MONSTER) {
				// Monster entries follow the 36 item entries in PlacChunk's list, so a monster
				// subtype is offset by ITEM_END; for example, monster subtype 3 uses list entry
				// 39.
				begin = PlacChunk.ITEM_END;
			}
			PlacEntry plac = this.chunk.getLevel().getPlacChunk().getEntry(begin + subtype + off);
			// A decrease applies only while the count is above zero, whereas an increase always
			// applies.
			if (plac.getInitial() > 0 || delta > 0) {
				plac.setInitial((short)(plac.getInitial() + delta));
			}
		}
	}
	
	/**
	 * Does the same update for the entry's current type and subtype. ObjsChunk calls it with +1 on
	 * add and -1 on remove.
	 */
	public void changePlacData(int delta) {
		if (this.type == TYPE_MONSTER || this.type == TYPE_ITEM) {
			int begin = 0;
			int off = 0;
			if (this.type == TYPE_MONSTER) {
				begin = PlacChunk.ITEM_END;
			}
			PlacEntry plac = this.chunk.getLevel().getPlacChunk().getEntry(begin + this.subtype + off);
			if (plac.getInitial() > 0 || delta > 0) {
				plac.setInitial((short)(plac.getInitial() + delta));
			}
		}
	}
}
