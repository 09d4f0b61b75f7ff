/*
 * Shared constants and static helpers for map data. It covers version checks, packing a collection
 * and colour table into one short, bit-flag changes, fixed-point and facing conversions, and
 * lookups from a value to its index in a table. The two platform helpers go through a Level's
 * platform chunk and polygon chunk. They find the platform on a polygon, or bound a platform's
 * travel by its neighbouring polygons' heights.
 */
package src.backend.wad;

import java.util.ArrayList;
import java.util.List;

import src.backend.Level;
import src.backend.PolyEntry;
import src.backend.exception.DataNotFoundException;
import src.backend.math.ArrayTool;
import src.backend.math.DegreeMath;

/**
 * Utility methods for wad file
 */
public class WadTool {

    public static final short NONE = -1;

    public static final short[] INTELLIGENCE_MAP = {2, 3, 8};//very cautious. normal. very aggressive.

    public static final short[] DOOR_RETRY_MASK_MAP = {63, 31, 15, 3, -1};
    //63 = 111111 1 retry per second.
    //31 = 011111 2 retrys per second
    //15 = 001111 4 retrys per second
    //3 = 000011 15 retrys per second
    //-1 = 111111 everytime it can retry.

    private static final short WORLD_FRACTIONAL_BITS = 10;
    /**
     * One world unit in fixed point: 1 << 10 = 1024.
     */
    public static final short WORLD_ONE = (short) (1 << WORLD_FRACTIONAL_BITS);

    public static final short[] SPEED_MAP = {8, 12, 14, 25, 34, 36, 39, 42, 46, 51, 102};

    public static final int PRE_ENTRY_POINT_WADFILE_VERSION = 0,
            WADFILE_HAS_DIRECTORY_ENTRY = 1,
            WADFILE_SUPPORTS_OVERLAYS = 2;

    public static final int WADFILE_HAS_INFINITY_STUFF = 4,
            CURRENT_WADFILE_VERSION = 4;

    public static final int BUNGIE_PHYSICS_DATA_VERSION = 0,
            PHYSICS_DATA_VERSION = 1;

    public static final int DESCRIPTOR_SHAPE_BITS = 8,
            DESCRIPTOR_COLLECTION_BITS = 5,
            DESCRIPTOR_CLUT_BITS = 3;
    /**
     * Field widths give 32 collections, 256 shapes per collection and 8 colour tables per
     * collection.
     */
    public static final int MAXIMUM_COLLECTIONS = (1 << DESCRIPTOR_COLLECTION_BITS); // maximum collections per map
    public static final int MAXIMUM_SHAPES_PER_COLLECTION = (1 << DESCRIPTOR_SHAPE_BITS);
    public static final int MAXIMUM_CLUTS_PER_COLLECTION = (1 << DESCRIPTOR_CLUT_BITS);

    /* ---------- fixed-point math */
    public static final double FIX_RATE = 65536.0;

    //These are not math...
    public static final int TICKS_PER_SECOND = 30;

    private static final short FACING_FULL_DEGREE = 512;

    /**
     * Accepts versions 0 to 4 and physics models 0 to 2, both ends included: (4, 2) is valid, (5,
     * 0) and (0, -1) are not.
     */
    public static boolean isValidWadFile(int versionNumber, int physicsModelNumber) {
        /* whoops! this is invalid */
        if (versionNumber > CURRENT_WADFILE_VERSION || physicsModelNumber > 2 ||
                versionNumber < 0 || physicsModelNumber < 0)
            return false;
        else
            return true;
    }

    /**************************************************************************/

    //The lower 5 bits are the collection, the next 3 bits are the CLUT (color table).
    public static short getBuiltCollection(short collection, short clut) {
        // The collection is not masked, so a value above 31 spills into the colour-table bits;
        // collection 3 with clut 2 gives 3 | 64 = 67.
        return (short) (collection | (clut << DESCRIPTOR_COLLECTION_BITS));
    }

    public static short getCLUTFromBuiltCollection(short builtCollection) {
        // Shifts the colour table down and keeps three bits: 67 >> 5 = 2, and 2 & 7 = 2.
        return (short) ((builtCollection >> DESCRIPTOR_COLLECTION_BITS) & ((1 << DESCRIPTOR_CLUT_BITS) - 1));
    }

    public static short getCollectionFromBuiltCollection(short builtCollection) {
        // Keeps the low five bits: 67 & 31 = 3.
        return (short) (builtCollection & ((1 << DESCRIPTOR_COLLECTION_BITS) - 1));
    }

    public static void checkEntryLength(int readerPos, int expectedLength) {
        // Throws rather than printing, unlike the length checks inside the entry classes.
        if (readerPos != expectedLength)
            throw new RuntimeException("internal check sum failed. pos=" + readerPos + ", Entry length=" + expectedLength);
    }

    public static int getLog2(int number) {
        // The cast truncates the floating result toward zero: 10 gives about 3.32, so 3. Zero
        // gives negative infinity, which casts to Integer.MIN_VALUE, and a negative number gives
        // NaN, which casts to 0.
        return (int) (Math.log(number) / Math.log(2));
    }

    public static int getIndexFromMap(short[] theMap, short numToSearch) throws DataNotFoundException {
        // Returns the first matching index, so with duplicate values the later ones are never
        // found; searching PlatEntry.SPEEDS for 34 gives 2.
        for (int i = 0; i < theMap.length; i++)
            if (theMap[i] == numToSearch)
                return i;
        throw new DataNotFoundException();
    }

    public static int addOrRemoveFlag(int flags, int targetFlag, boolean activate) {
        // Setting ORs the bits in and clearing ANDs with their complement: flags 0x5, target 0x4,
        // false gives 0x1.
        if (activate)
            flags |= targetFlag;
        else
            flags &= ~targetFlag;
        return flags;
    }

    public static short addOrRemoveFlag(short flags, short targetFlag, boolean activate) {
        // Compound assignment narrows the result back to short, so the same bit rules hold within
        // 16 bits.
        if (activate)
            flags |= targetFlag;
        else
            flags &= ~targetFlag;
        return flags;
    }

    public static boolean checkFlag(int flags, int targetFlag) {
        // True if any bit of targetFlag is set, so a mask of several bits passes when only one of
        // them is set.
        if ((flags & targetFlag) != 0)
            return true;
        else
            return false;
    }

    public static double getFixedValueFromInteger(int r_integer) {
        // Fixed point with 16 fractional bits: 98304 / 65536 = 1.5.
        return r_integer / FIX_RATE;
    }

    public static int getIntegerFromFixedValue(double r_fixedValue) {
        // The cast truncates toward zero, so a value a little below 2.0 comes back as 1.99998...
        // of a unit rather than rounding up.
        return (int) (r_fixedValue * FIX_RATE);
    }

    /*************************************************
     * find a PLAT entry related the Poly. throws DataNotFoundException if not exists.
     */
    public static int searchPLATOnThisPolygon(int PolyIndex, Level level) throws DataNotFoundException {
        // Linear scan in chunk order; returns the first platform whose polygon index matches.
        for (int i = 0; i < level.getPLATChunk().getNumEntries(); i++) {
            PlatStructureEntry PLAT = level.getPLATChunk().getEntry(i);
            if (PLAT.getPolygonIndex() == PolyIndex) return i;
        }
        //Not found
        throw new DataNotFoundException();
    }

    /*************************************************
     * calclate PLAT max height and min height and retrun an array.
     * It calclates the minimum floor and maximum ceiling heights of the adjacent polygons.
     * But doesn't check the dupplication of adjacent polygons...
     */
    public static short[] calcPlatformMinAndMaxHeight(Level levelToEdit, int platformIndex) {

        // Index 0 gets the lowest neighbouring floor and index 1 the highest neighbouring ceiling.
        short[] heights = new short[2]; //0 = min 1 = max
        List floorHeightList = new ArrayList();
        List ceilingHeightList = new ArrayList();
        PlatStructureEntry PLAT = levelToEdit.getPLATChunk().getEntry(platformIndex);
        // A platform with a negative polygon index returns {0, 0} without reading any polygon.
        if (PLAT.getPolygonIndex() < 0) return heights; // it has no polygon. 0,0

        PolyEntry poly = levelToEdit.getPolyChunk().getEntry(PLAT.getPolygonIndex());

        for (int n = 0; n < poly.getVertex_count(); ++n) {
            int polyIndex = poly.getAdjacent_polygon_indexes()[n];

            // Negative adjacent indexes have no neighbour and are skipped, so they add no heights.
            if (polyIndex >= 0) { //with adjacent polygon(except solid/cannot see thru)
                PolyEntry neighbor = levelToEdit.getPolyChunk().getEntry(polyIndex);
                floorHeightList.add(new Integer(neighbor.getFloor_height()));
                ceilingHeightList.add(new Integer(neighbor.getCeiling_height()));
            }
        }

        // Neighbours with floors 0 and 512 and ceilings 1024 and 2048 give {0, 2048}; a repeated
        // neighbour leaves the min and max unchanged.
        short minFloor = (short) ArrayTool.getMinimumFromList(floorHeightList);
        short maxCeiling = (short) ArrayTool.getMaximumFromList(ceilingHeightList);

        heights[0] = minFloor;
        heights[1] = maxCeiling;
        return heights;
    }

    /**
     * 512 units make a full turn, so a facing of 128 gives pi / 2 and 256 gives pi.
     */
    public static double getRadianFromFacing(short facing) {
        //convert original shorts into radians
        return ((double) facing / FACING_FULL_DEGREE * 2.0 * Math.PI);
    }

    public static short getFacingFromRadian(double radian) {
        // The angle passes through DegreeMath.optimizeRadian before scaling, then the product is
        // truncated to a short: pi gives 256.
        radian = DegreeMath.optimizeRadian(radian);
        //convert radians into original shorts
        return (short) ((radian * FACING_FULL_DEGREE) / 2.0 / Math.PI);
    }

    /**
     * Scales by 1024 and truncates, so 1.5 gives 1536; results outside the short range wrap, so
     * 40.0 gives 40960 and then -24576.
     */
    public static short getWorldDeltaZFromObjectRatio(double ratio) {
        return (short) (ratio * WORLD_ONE);
    }
}
