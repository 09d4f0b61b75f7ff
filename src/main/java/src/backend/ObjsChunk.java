/*
 * Holds a level's object placements as a list of 16-byte ObjsEntry records. read() fills the list
 * by reading the entries back to back from the chunk data. write() writes them in list order at
 * the level's output offset. Adding or removing an entry also adjusts the level's placement counts
 * through changePlacData.
 */
package src.backend;

import java.util.ArrayList;

public class ObjsChunk extends Chunk implements IChunk {
	private ArrayList entries = new ArrayList(0);
	private int numEntries;
	public ObjsChunk(Level level, ChunkHeader header) {
		super(level, header);

	}
	public ObjsChunk() {
		super();
	}
	
	/**
	 * An index at or past the size returns the last entry instead. On an empty list, get(-1)
	 * throws IndexOutOfBoundsException.
	 */
	public ObjsEntry getEntry(int entry) {
		if (entry < entries.size()) {
			return (ObjsEntry)entries.get(entry);
		} else {
			System.out.println("ObjsChunk does not contain that many entries. Returning highest entry.");
			return (ObjsEntry)entries.get(entries.size()-1);
		}
	}
	
	public void read() {
		
		super.read();
		MapWriter mw = level.getMapData().getMapWriter();
		// Only whole entries are counted; for example, a length of 40 gives 2 entries and the
		// trailing 8 bytes are ignored.
		numEntries = header.getLength() / ObjsEntry.ENTRY_LENGTH;
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		for (int i = 0; i < numEntries; i++) {
			ObjsEntry objsEntry = new ObjsEntry(this);
			objsEntry.read();
			entries.add(objsEntry);
		}
	}
	
	public void write() {
		
		super.write();
		MapWriter mw = level.getMapData().getMapWriter();
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		for (int i = 0; i < entries.size(); i++) {
			ObjsEntry objsEntry = (ObjsEntry)entries.get(i);
			objsEntry.write();
		}
	}
	
	public int getNumEntries() {
		return entries.size();
	}

	public int getEntryLength() {
		return ObjsEntry.ENTRY_LENGTH;
	}
	
	public int calc() {
		return super.calc();
	}
	
	public ObjsEntry addEntry() {
		// The constructor sets type and subtype without moving placement counts.
		ObjsEntry o = new ObjsEntry(this, ObjsEntry.TYPE_OBJECT, (short)0);
		o.setType(ObjsEntry.TYPE_OBJECT);
		o.setSubtype((short)0);
		o.setFacing((short)0);
		o.setPolygon((short)0);
		// A new object sits at the x and y of the first polygon entry, at height 0.
		PolyEntry polyEntry = level.getPolyChunk().getEntry(0);
		double x = polyEntry.getX();
		double y = polyEntry.getY();
		double z = 0;
		o.setX(x);
		o.setY(y);
		o.setZ(z);
		o.setFlags((short)0);
		entries.add(o);
		numEntries = numEntries + 1;
		// With type object this call leaves the placement counts unchanged, because changePlacData
		// acts only on items and monsters.
		o.changePlacData(1);
		return o;
	}
	public void addEntry(ObjsEntry oe) {
		entries.add(oe);
		oe.changePlacData(1);
		numEntries = numEntries + 1;
	}
	/**
	 * Matches by equals and removes only the first hit. An entry that is not found is reported and
	 * returned, with the counts left as they were.
	 */
	public ObjsEntry removeEntry(ObjsEntry o) {
		for (int i = 0; i < entries.size(); i++) {
			if (o.equals(getEntry(i))) {
				entries.remove(i);
				numEntries = entries.size();
				o.changePlacData(-1);
				return o;
			}
		}
		
		System.out.println("That ObjsEntry does not exist in the ObjsChunk and can't be removed.");
		return o;
	}
	/**
	 * The placement count is lowered before the entry leaves the list.
	 */
	public ObjsEntry removeEntry(int index) {
		ObjsEntry obj = getEntry(index);
		obj.changePlacData(-1);
		entries.remove(index);
		return obj;
	}
}
