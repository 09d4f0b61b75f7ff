/*
 * Reads and writes a level's single fixed-size info record: five shorts, a zero-terminated name
 * and an entry value. The constructor reads every field at once from the chunk's position in the
 * map writer. write() runs the superclass write first, then puts the same fields back, shifted by
 * the level's offset in the output.
 */
package src.backend;

public class MinfChunk extends Chunk implements IChunk {
	private static short MISSION_NONE = 0;
	private static short MISSION_EXTERMINATION = 1;
	private static short MISSION_EXPLORATION = 2;
	private static short MISSION_RETRIEVAL = 4;
	private static short MISSION_REPAIR = 8;
	private static short MISSION_RESCUE = 16;
	private static short ENVIRONMENT_NORMAL = 0;
	private static short ENVIRONMENT_VACUUM = 1;
	private static short ENVIRONMENT_MAGNETIC = 2;
	private static short ENVIRONMENT_REBELLION = 4;
	private static short ENVIRONMENT_LOW_GRAVITY = 8;
	private static short ENVIRONMENT_NETWORK = 16;
	private static short ENVIRONMENT_SINGLE_PLAYER = 32;
	private short environment_code;
	private short physics;
	private short landscape;
	private short mission;
	private short environment_flags;
	private String name;
	private int entry;
	
	public MinfChunk(Level level, ChunkHeader header) {
		super(level, header);
		MapWriter mw = this.level.getMapData().getMapWriter();
		mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		environment_code = mw.readShort();
		physics = mw.readShort();
		landscape = mw.readShort();
		mission = mw.readShort();
		environment_flags = mw.readShort();
		// Eight bytes after the flags are skipped here, and write() skips the same span, so
		// neither side touches them.
		mw.skipBytes(8);
		String tmpName = "";
		byte present = mw.readByte();
		// Name bytes are taken one per char up to the zero terminator or the end of the 66-byte field.
		while (present != 0 && tmpName.length() < 66) {
			char newChar = (char)present;
			tmpName += newChar;
			present = mw.readByte();
		}
		name = tmpName;
		// The entry int is read at a fixed 100 bytes past the chunk's header offset, without the
		// entry header size that the earlier fields add.
		mw.seek(this.header.getOffset() + 100);
		entry = mw.readInt();
	}
	
	public short getEnvironmentCode() {
		return environment_code;
	}
	
	public short getPhysics() {
		return physics;
	}
	
	public short getLandscape() {
		return landscape;
	}
	
	public short getMission() {
		return mission;
	}
	
	public short getEnvironmentFlags() {
		return environment_flags;
	}
	
	public String getName() {
		return name;
	}
	
	public int getEntry() {
		return entry;
	}
	
	public void setEnvironmentCode(short code) {
		environment_code = code;
	}
	
	public void setPhysics(short phys) {
		physics = phys;
	}
	
	public void setLandscape(short landscape) {
		
	}
	
	public void setMission(short mission) {
		this.mission = mission;
	}
	
	public void setEnvironmentFlags(short flags) {
		environment_flags = flags;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setEntry(int entry) {
		this.entry = entry;
	}
	
	public void write() {
		super.write();
		MapWriter mw = this.level.getMapData().getMapWriter();
		// Unlike the constructor's read position, the write position adds the level's offset in
		// the output.
		mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		mw.writeShort(environment_code);
		mw.writeShort(physics);
		mw.writeShort(landscape);
		mw.writeShort(mission);
		mw.writeShort(environment_flags);
		mw.skipBytes(8);
		// The name always takes exactly 66 bytes: longer names are cut at 66 chars and shorter
		// ones are padded with zero bytes.
		for (int i = 0; i < 66; i++) {
			if (i < name.length()) {
				mw.writeByte(name.charAt(i));
			} else {
				mw.writeByte(0);
			}
		}
		mw.writeInt(entry);
	}

	public int getNumEntries() {
		return 1;
	}

	/**
	 * 88 = 10 bytes of shorts + 8 skipped bytes + 66 name bytes + 4 bytes for the entry int.
	 */
	public int getEntryLength() {
		return 88;
	}
	
	public int calc() {
		return super.calc();
	}
}
