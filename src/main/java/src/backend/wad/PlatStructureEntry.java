/*
 * Reads and writes one 140-byte platform record that holds both its set-up values and its moving
 * state. read() decodes the fields from the level's MapWriter at its current position, including
 * eight nested endpoint-owner groups. write() encodes them in the same order. Static settings use
 * PlatEntry's flag, speed and delay constants. The field defaults describe a new platform that has
 * never been read from data.
 */
package src.backend.wad;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.IEntry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;

public class PlatStructureEntry extends Entry implements IEntry {
    /**
     * Byte layout: type (2), flags int (4), speed and delay (4), four heights (8), polygon index
     * through ticksUntilRestart (10), eight endpoint groups of four shorts (64), parent and tag
     * (4), and 22 trailing shorts (44), 140 in all.
     */
    public static final int ENTRY_LENGTH = 140;

    private short type = 0;
    /**
     * A new entry starts with only the door bit set, a speed of SPEED_SLOW (17) and a delay of
     * DELAY_SHORT (30 ticks).
     */
    private int staticFlags = PlatEntry.FLAG_IS_DOOR; //It shows whether this has door or not.
    private short speed = PlatEntry.SPEED_SLOW;
    private short delay = PlatEntry.DELAY_SHORT;

    private short minimumFloorHeight = 0;
    private short maximumFloorHeight = 0;
    private short minimumCeilingHeight = 0;
    private short maximumCeilingHeight = 0;

    private short polygonIndex;

    /** dynamic flags **/
    public static final short DYNAMIC_FLAG_IS_ACTIVE = 0;
    public static final short DYNAMIC_FLAG_IS_EXTENDING = 1;
    public static final short DYNAMIC_FLAG_IS_MOVING = 2;
    public static final short DYNAMIC_FLAG_HAS_BEEN_ACTIVATED = 3;
    public static final short DYNAMIC_FLAG_WAS_MOVING = 4;
    public static final short DYNAMIC_FLAG_IS_FULLY_EXTENDED = 5;
    public static final short DYNAMIC_FLAG_IS_FULLY_CONTRACTED = 6;
    public static final short DYNAMIC_FLAG_WAS_JUST_ACTIVATED_OR_DEACTIVATED = 7;
    public static final short DYNAMIC_FLAG_FLOOR_BELOW_MEDIA = 8;
    public static final short DYNAMIC_FLAG_CEILING_BELOW_MEDIA = 9;
    private short dynamicFlags;

    private short floorHeight;
    private short ceilingHeight;

    private short ticksUntilRestart;

    /**
     * Slots stay null until read() fills them or the setter replaces the array, and write()
     * dereferences every slot.
     */
    private EndpointOwnerData[] endpointOwners = new EndpointOwnerData[8];

    private short parentPlatformIndex;
    private short tag;

    /**
     * Kept so that write() reproduces the 44 trailing bytes that read() took in.
     */
    private short[] unused = new short[11 * 2];

    public PlatStructureEntry(Chunk chunk) {
        super(chunk);
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public int getStaticFlags() {
        return staticFlags;
    }

    public void setStaticFlags(int staticFlags) {
        this.staticFlags = staticFlags;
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

    public short getMinimumFloorHeight() {
        return minimumFloorHeight;
    }

    public void setMinimumFloorHeight(short minimumFloorHeight) {
        this.minimumFloorHeight = minimumFloorHeight;
    }

    public short getMaximumFloorHeight() {
        return maximumFloorHeight;
    }

    public void setMaximumFloorHeight(short maximumFloorHeight) {
        this.maximumFloorHeight = maximumFloorHeight;
    }

    public short getMinimumCeilingHeight() {
        return minimumCeilingHeight;
    }

    public void setMinimumCeilingHeight(short minimumCeilingHeight) {
        this.minimumCeilingHeight = minimumCeilingHeight;
    }

    public short getMaximumCeilingHeight() {
        return maximumCeilingHeight;
    }

    public void setMaximumCeilingHeight(short maximumCeilingHeight) {
        this.maximumCeilingHeight = maximumCeilingHeight;
    }

    public short getPolygonIndex() {
        return polygonIndex;
    }

    public void setPolygonIndex(short polygonIndex) {
        this.polygonIndex = polygonIndex;
    }

    public short getDynamicFlags() {
        return dynamicFlags;
    }

    public void setDynamicFlags(short dynamicFlags) {
        this.dynamicFlags = dynamicFlags;
    }

    public short getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(short floorHeight) {
        this.floorHeight = floorHeight;
    }

    public short getCeilingHeight() {
        return ceilingHeight;
    }

    public void setCeilingHeight(short ceilingHeight) {
        this.ceilingHeight = ceilingHeight;
    }

    public short getTicksUntilRestart() {
        return ticksUntilRestart;
    }

    public void setTicksUntilRestart(short ticksUntilRestart) {
        this.ticksUntilRestart = ticksUntilRestart;
    }

    /**
     * Returns the array itself, not a copy, so changes made through it show up in the next
     * write().
     */
    public EndpointOwnerData[] getEndpointOwners() {
        return endpointOwners;
    }

    /**
     * read() and write() loop over this array's length, so an array of other than 8 elements moves
     * every later field out of the 140-byte layout.
     */
    public void setEndpointOwners(EndpointOwnerData[] endpointOwners) {
        this.endpointOwners = endpointOwners;
    }

    public short getParentPlatformIndex() {
        return parentPlatformIndex;
    }

    public void setParentPlatformIndex(short parentPlatformIndex) {
        this.parentPlatformIndex = parentPlatformIndex;
    }

    public short getTag() {
        return tag;
    }

    public void setTag(short tag) {
        this.tag = tag;
    }

    /**
     * Returns this entry so a caller can decode and store it in one step, as
     * PlatStructureChunk.read() does.
     */
    public PlatStructureEntry read() {
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        byte data[] = new byte[ENTRY_LENGTH];
        // No seek happens here: the bytes come from the MapWriter's current position.
        mw.read(data);
        WrkArrayReader wrk = new WrkArrayReader(data);
        type = wrk.readShort();
        // Unlike PlatEntry, the int flags come straight after type.
        staticFlags = wrk.readInt();
        speed = wrk.readShort();
        delay = wrk.readShort();
        minimumFloorHeight = wrk.readShort();
        maximumFloorHeight = wrk.readShort();
        minimumCeilingHeight = wrk.readShort();
        maximumCeilingHeight = wrk.readShort();

        polygonIndex = wrk.readShort();
        dynamicFlags = wrk.readShort();
        floorHeight = wrk.readShort();
        ceilingHeight = wrk.readShort();
        ticksUntilRestart = wrk.readShort();

        // Each group gets a new object and is filled from four consecutive shorts: first polygon,
        // polygon count, first line, line count.
        for (int i = 0; i < endpointOwners.length; i++) {
            endpointOwners[i] = new EndpointOwnerData();
            endpointOwners[i].setFirstPolygonIndex(wrk.readShort());
            endpointOwners[i].setPolygonIndexCount(wrk.readShort());
            endpointOwners[i].setFirstLineIndex(wrk.readShort());
            endpointOwners[i].setLineIndexCount(wrk.readShort());
        }

        parentPlatformIndex = wrk.readShort();
        tag = wrk.readShort();
        for (int i = 0; i < unused.length; i++)
            unused[i] = wrk.readShort();

        // Only a message is printed: the decoded values are kept.
        if (wrk.getPosition() != PlatStructureEntry.ENTRY_LENGTH)
            System.err.println("PLAT Check sum failure.");
        return this;
    }

    /**
     * Encodes in the same order read() decodes, so reading an entry and writing it back at the
     * same position leaves the record unchanged.
     */
    @Override
    public void write() {
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        byte data[] = new byte[ENTRY_LENGTH];
        WrkArrayReader wrk = new WrkArrayReader(data);
        wrk.writeShort(type);
        wrk.writeInt(staticFlags);
        wrk.writeShort(speed);
        wrk.writeShort(delay);
        wrk.writeShort(minimumFloorHeight);
        wrk.writeShort(maximumFloorHeight);
        wrk.writeShort(minimumCeilingHeight);
        wrk.writeShort(maximumCeilingHeight);

        wrk.writeShort(polygonIndex);
        wrk.writeShort(dynamicFlags);
        wrk.writeShort(floorHeight);
        wrk.writeShort(ceilingHeight);
        wrk.writeShort(ticksUntilRestart);

        // Every slot must hold an object here; an entry built with the constructor alone has eight
        // null slots until read() or setEndpointOwners fills them.
        for (int i = 0; i < endpointOwners.length; i++) {
            wrk.writeShort(endpointOwners[i].getFirstPolygonIndex());
            wrk.writeShort(endpointOwners[i].getPolygonIndexCount());
            wrk.writeShort(endpointOwners[i].getFirstLineIndex());
            wrk.writeShort(endpointOwners[i].getLineIndexCount());
        }

        wrk.writeShort(parentPlatformIndex);
        wrk.writeShort(tag);
        for (int i = 0; i < unused.length; i++)
            wrk.writeShort(unused[i]);

        // Writes at the MapWriter's current position; PlatStructureChunk.write() seeks before
        // writing its entries.
        mw.write(data);
    }
}
