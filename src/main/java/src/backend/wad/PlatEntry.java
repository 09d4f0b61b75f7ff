/*
 * Reads and writes one fixed-size platform record in a level's map data and holds its fields for
 * editing. read() copies ENTRY_LENGTH bytes from the level's shared MapWriter into a buffer and
 * decodes it field by field. write() encodes the fields in the same order and writes the buffer
 * back. Both calls work at the MapWriter's current position, so the caller must position it first.
 * The public flag, speed and delay constants give the values that the type, staticFlags, speed and
 * delay fields hold.
 */
package src.backend.wad;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.IEntry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;

public class PlatEntry extends Entry implements IEntry {

    /**
     * Record size in bytes: five shorts (10), the int flags (4), polygonIndex and tag (4), then
     * seven shorts (14) add up to 32.
     */
    public static final int ENTRY_LENGTH = 32;

    /**
     * Each static flag is a separate bit, so several can be combined in staticFlags and tested or
     * changed with WadTool.checkFlag and WadTool.addOrRemoveFlag.
     */
    public static int FLAG_IS_INITIALLY_ACTIVE = 0x1;
    public static int FLAG_IS_INITIALLY_EXTENDED = 0x2;
    public static int FLAG_DEACTIVATES_AT_EACH_LEVEL = 0x4;
    public static int FLAG_DEACTIVATES_AT_INITIAL_LEVEL = 0x8;

    public static int FLAG_ACTIVATES_ADJACENT_PLATFORMS_WHEN_DEACTIVATING = 0x10;
    public static int FLAG_EXTENDS_FLOOR_TO_CEILING = 0x20;
    public static int FLAG_COMES_FROM_FLOOR = 0x40;
    public static int FLAG_COMES_FROM_CEILING = 0x80;

    public static int FLAG_CAUSES_DAMAGE = 0x100;
    public static int FLAG_DOES_NOT_ACTIVATE_PARENT = 0x200;
    public static int FLAG_ACTIVATES_ONLY_ONCE = 0x400;
    public static int FLAG_ACTIVATES_LIGHT = 0x800;

    public static int FLAG_DEACTIVATES_LIGHT = 0x1000;
    public static int FLAG_IS_PLAYER_CONTROLLABLE = 0x2000;
    public static int FLAG_IS_MONSTER_CONTROLLABLE = 0x4000;
    public static int FLAG_REVERSES_DIRECTION_WHEN_OBSTRUCTED = 0x8000;

    public static int FLAG_CANNOT_BE_EXTERNALLY_DEACTIVATED = 0x10000;
    public static int FLAG_USES_NATIVE_POLYGON_HEIGHTS = 0x20000;
    public static int FLAG_DELAYS_BEFORE_ACTIVATION = 0x40000;
    public static int FLAG_ACTIVATES_ADJACENT_PLATFORMS_WHEN_ACTIVATING = 0x80000;

    public static int FLAG_DEACTIVATES_ADJACENT_PLATFORMS_WHEN_ACTIVATING = 0x100000;
    public static int FLAG_DEACTIVATES_ADJACENT_PLATFORMS_WHEN_DEACTIVATING = 0x200000;
    public static int FLAG_CONTRACTS_SLOWER = 0x400000;
    public static int FLAG_ACTIVATES_ADJACENT_PLATFORMS_AT_EACH_LEVEL = 0x800000;

    public static int FLAG_IS_LOCKED = 0x1000000;
    public static int FLAG_IS_SECRET = 0x2000000;
    public static int FLAG_IS_DOOR = 0x4000000;

    /**
     * Matches the bit flags above, which run from 0x1 up to 0x4000000, bits 0 through 26.
     */
    public static int NUM_OF_FLAGS = 27;

    public static final short TYPE_SPHT_DOOR = 0;
    public static final short TYPE_SPHT_SPLIT_DOOR = 1;
    public static final short TYPE_LOCKED_SPHT_DOOR = 2;
    public static final short TYPE_SPHT_PLATFORM = 3;
    public static final short TYPE_NOISY_SPHT_PLATFORM = 4;
    public static final short TYPE_HEAVY_SPHT_DOOR = 5;
    public static final short TYPE_PFHOR_DOOR = 6;
    public static final short TYPE_HEAVY_SPHT_PLATFORM = 7;
    public static final short TYPE_PFHOR_PLATFORM = 8;
    /**
     * Holds one of the TYPE_ values above; read() stores whatever short the data holds without
     * checking it.
     */
    private short type;

    public static final short SPEED_VERY_SLOW = 8;
    public static final short SPEED_SLOW = 17;
    public static final short SPEED_FAST = 34;
    public static final short SPEED_VERY_FAST = 51;
    public static final short SPEED_BLINDINGLY_FAST = 68;
    /**
     * Ordered list of the speed values, so an index can be turned into a value, and
     * WadTool.getIndexFromMap can turn a stored speed back into an index, throwing
     * DataNotFoundException if the value is not in the list.
     */
    public static final short[] SPEEDS = {SPEED_VERY_SLOW, SPEED_SLOW, SPEED_FAST, SPEED_VERY_FAST, SPEED_BLINDINGLY_FAST};
    private short speed;

    public static final short DELAY_NO = 0;
    /**
     * Delays are counted in ticks: with TICKS_PER_SECOND at 30 these are 30, 60, 120 and 240.
     */
    public static final short DELAY_SHORT = 1 * WadTool.TICKS_PER_SECOND;
    public static final short DELAY_LONG = 2 * WadTool.TICKS_PER_SECOND;
    public static final short DELAY_VERY_LONG = 4 * WadTool.TICKS_PER_SECOND;
    public static final short DELAY_EXTREMELY_LONG = 8 * WadTool.TICKS_PER_SECOND;
    public static final short[] DELAYS = {DELAY_NO, DELAY_SHORT, DELAY_LONG, DELAY_VERY_LONG, DELAY_EXTREMELY_LONG};
    private short delay;

    private short maximumHeight;
    private short minimumHeight;
    private int staticFlags;
    private short polygonIndex;
    private short tag;

    /**
     * Kept so that write() puts back the same 14 trailing bytes that read() took in, instead of
     * zeroes.
     */
    private short[] unused = new short[7];

    /**
     * The chunk is used to reach the level, then its map data and MapWriter, in both read() and
     * write().
     */
    public PlatEntry(Chunk chunk) {
        super(chunk);
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getSpeed() {
        return speed;
    }

    public void setSpeed(short speed) {
        this.speed = speed;
    }

    public short getDelay() {
        return delay;
    }

    public void setDelay(short delay) {
        this.delay = delay;
    }

    public short getMaximumHeight() {
        return maximumHeight;
    }

    public void setMaximumHeight(short maximumHeight) {
        this.maximumHeight = maximumHeight;
    }

    public short getMinimumHeight() {
        return minimumHeight;
    }

    public void setMinimumHeight(short minimumHeight) {
        this.minimumHeight = minimumHeight;
    }

    public int getStaticFlags() {
        return staticFlags;
    }

    public void setStaticFlags(int staticFlags) {
        this.staticFlags = staticFlags;
    }

    public short getPolygonIndex() {
        return polygonIndex;
    }

    public void setPolygonIndex(short polygonIndex) {
        this.polygonIndex = polygonIndex;
    }

    public short getTag() {
        return tag;
    }

    public void setTag(short tag) {
        this.tag = tag;
    }

    /**
     * Returns this entry so a caller can build and fill it in one expression.
     */
    public PlatEntry read() {
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        byte data[] = new byte[ENTRY_LENGTH];
        // No seek happens here: the bytes come from wherever the shared MapWriter stands.
        mw.read(data);
        WrkArrayReader wrk = new WrkArrayReader(data);
        type = wrk.readShort();
        speed = wrk.readShort();
        delay = wrk.readShort();
        maximumHeight = wrk.readShort();
        minimumHeight = wrk.readShort();
        staticFlags = wrk.readInt();
        polygonIndex = wrk.readShort();
        tag = wrk.readShort();
        // Seven shorts fill the last 14 bytes of the record.
        for (int i = 0; i < unused.length; i++)
            unused[i] = wrk.readShort();
        // Only a message is printed: the decoded fields are kept even when the byte count does not
        // match.
        if (wrk.getPosition() != ENTRY_LENGTH)
            System.err.println("plat : Checksum error");
        return this;
    }

    /**
     * Encodes in exactly the order read() decodes, so a read followed by a write leaves the record
     * unchanged.
     */
    @Override
    public void write() {
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        // A fresh buffer starts as all zero bytes, so any byte not written stays zero.
        byte data[] = new byte[ENTRY_LENGTH];
        WrkArrayReader wrk = new WrkArrayReader(data);
        wrk.writeShort(type);
        wrk.writeShort(speed);
        wrk.writeShort(delay);
        wrk.writeShort(maximumHeight);
        wrk.writeShort(minimumHeight);
        wrk.writeInt(staticFlags);
        wrk.writeShort(polygonIndex);
        wrk.writeShort(tag);
        for (int i = 0; i < unused.length; i++)
            wrk.writeShort(unused[i]);
        if (wrk.getPosition() != ENTRY_LENGTH)
            System.err.println("plat : Checksum error");
        // Writes at the MapWriter's current position, even if the length check above failed.
        mw.write(data);
    }
}
