/*
 * Holds a level's polygon records and rewrites their textures. read() replaces the list with
 * entries read back to back, and write() writes them in list order at the level's output offset.
 * Three convertTextures variants remap each polygon's floor and ceiling shape descriptors in
 * place: by bitmap range, by exact collection and bitmap, or by exact collection, bitmap and
 * transfer mode.
 */
package src.backend;

import java.util.ArrayList;
import java.util.List;

public class PolyChunk extends Chunk implements IChunk {

	private List entries = new ArrayList();

	public PolyChunk(Level level, ChunkHeader header) {

		super(level, header);
	}
	
	public PolyChunk() {
		super();
	}
	
	/**
	 * An index past the end returns the last entry. ObjsChunk.addEntry reads entry 0, so at least
	 * one polygon must be present.
	 */
	public PolyEntry getEntry(int entry) {
		if (entry < entries.size()) {
			return (PolyEntry)entries.get(entry);
		} else {
			System.out.println("PolyChunk does not contain that many entries. Returning highest entry.");
			return (PolyEntry)entries.get(entries.size()-1);
		}
	}
	
	public void read() {
		
		super.read();
		MapWriter mw = level.getMapData().getMapWriter();
		// Only whole entries are read; trailing bytes shorter than ENTRY_LENGTH are ignored.
		int numEntries = header.getLength() / PolyEntry.ENTRY_LENGTH;
		// A fresh list means a second read replaces the earlier entries instead of appending to
		// them.
		this.entries = new ArrayList();
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		for (int i = 0; i < numEntries; i++) {
			PolyEntry polyEntry = new PolyEntry(this);
			polyEntry.read();
			this.entries.add(polyEntry);
		}
	}
	
	public void write() {
		
		super.write();
		MapWriter mw = level.getMapData().getMapWriter();
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		for (int i = 0; i < this.entries.size(); i++) {
			PolyEntry polyEntry = (PolyEntry)this.entries.get(i);
			polyEntry.write();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#getNumEntries()
	 */
	public int getNumEntries() {

		return entries.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#getEntryLength()
	 */
	public int getEntryLength() {

		return PolyEntry.ENTRY_LENGTH;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#calc()
	 */
	public int calc() {

		return super.calc();
	}

	/**
	 * Splits collection 17 floor and ceiling textures by the bitmap ranges in TEXTURE_CUTOFFS. A
	 * bitmap in [cutoffs[k-1], cutoffs[k]) becomes collection 17 + k, with the bitmap made relative to
	 * the range start.
	 */
	public void convertTextures() {
		for (int i = 0; i < this.entries.size(); i++) {
			PolyEntry pe = (PolyEntry)this.entries.get(i);
			// Index 0 is the floor and index 1 the ceiling; the transfer-mode branches below rely
			// on that order.
			ShapeDescriptor[] sd = {pe.getFloorTexture(), pe.getCeilingTexture()};
			for (int j = 0; j < sd.length; j++) {
				// Once a descriptor matches, its collection changes, so later ranges no longer
				// match it and each descriptor moves at most once.
				for (int k = 1; k < StaticFunctions.TEXTURE_CUTOFFS.length; k++) {
					if (sd[j].getColl() == StaticFunctions.WATER_COLLECTION &&
						sd[j].getBmp() >= StaticFunctions.TEXTURE_CUTOFFS[k-1] &&
						sd[j].getBmp() < StaticFunctions.TEXTURE_CUTOFFS[k]) {
						sd[j].setColl((short)(StaticFunctions.WATER_COLLECTION + k));
						// With cutoffs 0, 10 and 20, bitmap 13 becomes bitmap 3 in collection 19.
						short diff = (short)(sd[j].getBmp() - StaticFunctions.TEXTURE_CUTOFFS[k-1]);
						sd[j].setBmp(diff);
					}
				}
			}
		}
	}
	
	public void convertTextures(short coll1, short bmp1, short coll2, short bmp2) {
		for (int i = 0; i < this.entries.size(); i++) {
			PolyEntry pe = (PolyEntry)this.entries.get(i);
			ShapeDescriptor[] sd = {pe.getFloorTexture(), pe.getCeilingTexture()};
			for (int j = 0; j < sd.length; j++) {
				if (sd[j].getColl() == coll1 &&
					sd[j].getBmp() == bmp1) {
					sd[j].setColl(coll2);
					sd[j].setBmp(bmp2);
					// A target in collections 27 to 30 also sets transfer mode 9 on the side that
					// changed.
					if (coll2 >= 27 &&
						coll2 <= 30) {
						if (j == 0) {
							pe.setFloorTransferMode((short)9);
						} else {
							pe.setCeilingTransferMode((short)9);
						}
					}
				}
			}
		}
	}
	
	public void convertTextures(short coll1, short bmp1, short x1, short coll2, short bmp2, short x2) {
		for (int i = 0; i < this.entries.size(); i++) {
			PolyEntry pe = (PolyEntry)this.entries.get(i);
			ShapeDescriptor[] sd = {pe.getFloorTexture(), pe.getCeilingTexture()};
			for (int j = 0; j < sd.length; j++) {
				if (sd[j].getColl() == coll1 &&
				sd[j].getBmp() == bmp1) {
					// A side is changed only where its transfer mode equals x1, and then the mode
					// and the texture change together.
					if (j == 0 && pe.getFloorTransferMode() == x1) {
						pe.setFloorTransferMode(x2);
						sd[j].setColl(coll2);
						sd[j].setBmp(bmp2);
					}
					if (j == 1 && pe.getCeilingTransferMode() == x1) {
						pe.setCeilingTransferMode(x2);
						sd[j].setColl(coll2);
						sd[j].setBmp(bmp2);
					}
				}
			}
		}
	}

	public PolyEntry addEntry(PolyEntry polygon) {
		this.entries.add(polygon);
		return polygon;
	}

	/**
	 * Returns the removed polygon; an out-of-range index makes List.remove throw.
	 */
	public PolyEntry removeEntry(int index) {
		return (PolyEntry)this.entries.remove(index);
	}
}
