package src.backend;

import java.util.ArrayList;

/**
 * Holds the side entries of a level.
 * 
 * Entries in the Sides ("sids") lump are 64 bytes each.
 * 
 */
public class SidsChunk extends Chunk implements IChunk{
	
	/**
	 * Holds SidsEntry objects in file order. The list index is the index used by getEntry and
	 * removeEntry.
	 */
	private ArrayList entries = new ArrayList(0);
	/**
	 * Updated by read and by the add and remove methods, but getNumEntries reports the list size
	 * instead.
	 */
	private int numEntries;
	
	public SidsChunk(Level l, ChunkHeader h) {
		super(l, h);
	}
	
	public SidsChunk() {
		
	}
	
	/**
	 * An index at or past the end returns the last entry instead of failing. A negative index, or
	 * any index on an empty chunk, still throws from ArrayList.get.
	 */
	public SidsEntry getEntry(int entry) {
		if (entry < entries.size())
			return (SidsEntry) entries.get(entry);
		else {
			System.out.println("ObjsChunk does not contain that many entries. Returning highest entry.");
			return (SidsEntry) entries.get(entries.size() - 1);
		}
	}

	@Override
	public void read() {
		super.read();
		MapWriter mw = level.getMapData().getMapWriter();
		// Only whole 64-byte entries count: a length of 650 gives 10 entries, and the trailing 10
		// bytes are not read.
		numEntries = header.getLength() / SidsEntry.ENTRY_LENGTH;
		// Entries start after the entry header. Each entry read advances the writer by 64 bytes,
		// so they are read back to back in order.
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		for (int i = 0; i < numEntries; i++) {
			SidsEntry sidsEntry = new SidsEntry(this);
			sidsEntry.read();
			entries.add(sidsEntry);
		}
	}
	
	@Override
	public void write() {
		super.write();
		MapWriter mw = level.getMapData().getMapWriter();
		// Unlike read, the write position also adds the level's offset.
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		for (int i = 0; i < entries.size(); i++) {
			((SidsEntry)entries.get(i)).write();
		}
	}
	
	@Override
	public int getNumEntries() {
		return entries.size();
	}

	@Override
	public int getEntryLength() {
		return SidsEntry.ENTRY_LENGTH;
	}

	@Override
	public int calc() {
		return super.calc();
	}

	/**
	 * Returns a new entry bound to this chunk but does not put it in the list; only
	 * addEntry(SidsEntry) does that.
	 */
	public SidsEntry addEntry() {
		SidsEntry o = new SidsEntry(this);
		numEntries++;
		return o;
	}
	
	public void addEntry(SidsEntry oe) {
		entries.add(oe);
		numEntries++;
	}
	
	/**
	 * Removes only the first entry equal to o. o is returned whether or not it was found.
	 */
	public SidsEntry removeEntry(SidsEntry o) {
		for (int i = 0; i < entries.size(); i++) {
			if (o.equals(getEntry(i))) {
				entries.remove(i);
				numEntries--;
				return o;
			}
		}
		System.out.println("That SidsEntry does not exist in the SidsChunk and can't be removed.");
		return o;
	}

	/**
	 * For collection 17 textures, finds the cutoff pair whose range holds the bitmap and rebases
	 * the bitmap to its offset in that range, in collection 17 + k. With cutoffs {0, 30, 60}, bitmap
	 * 45 falls in k = 2 and becomes 19/15.
	 */
	public void convertTextures() {
		for (int i = 0; i < entries.size(); i++) {
			SidsEntry se = (SidsEntry) entries.get(i);
			SideTexture[] st = se.getSideTextures();
			for (int j = 0; j < st.length; j++) {
				ShapeDescriptor sd = st[j].getTexture();
				for (int k = 1; k < StaticFunctions.TEXTURE_CUTOFFS.length; k++) {
					if (sd.getColl() == StaticFunctions.WATER_COLLECTION
							&& sd.getBmp() >= StaticFunctions.TEXTURE_CUTOFFS[k - 1]
							&& sd.getBmp() < StaticFunctions.TEXTURE_CUTOFFS[k]) 
					{
						sd.setColl(StaticFunctions.WATER_COLLECTION + k);
						short diff = (short) (sd.getBmp() - StaticFunctions.TEXTURE_CUTOFFS[k - 1]);
						sd.setBmp(diff);
					}
				}
			}
		}
	}
	
	/**
	 * Slot j follows the getSideTextures order: 0 primary, 1 secondary, 2 transparent. Transfer
	 * modes change only when the new collection is 27 to 30; other matches keep theirs.
	 */
	public void convertTextures(short coll1, short bmp1, short coll2, short bmp2) {
		for (int i = 0; i < entries.size(); i++) { //For all entries:
			SidsEntry se = (SidsEntry) entries.get(i); //Get the ith SidsEntry
			SideTexture[] st = se.getSideTextures(); //Get all side textures associated with that SidsEntry
			for (int j = 0; j < st.length; j++) { //For all side textures:
				ShapeDescriptor sd = st[j].getTexture(); //Get the texture for the jth side textures
				if (sd.getColl() == coll1 && sd.getBmp() == bmp1) { //If the collection and bitmap match the collection and bitmap provided:
					sd.setColl(coll2);
					sd.setBmp(bmp2);
					if (coll2 >= 27 && coll2 <= 30) { //Collections 27 to 30 get transfer mode 9 on the matching texture:
				    	if (j == 0) //Primary texture
				    		se.setPrimaryTransfer((short)9);
				    	else if (j == 1)
				    		se.setSecondaryTransfer((short)9);
				    	else
				    		se.setTransparentTransfer((short)9);
					}
				}
			}
		}
	}

	/**
	 * A match is swapped only when that slot's own transfer mode equals x1. The same texture in a
	 * slot with another mode is left alone.
	 */
	public void convertTextures(short coll1, short bmp1, short x1, short coll2,
			short bmp2, short x2) {
		for (int i = 0; i < entries.size(); i++) { //For all entries:
			SidsEntry se = (SidsEntry) entries.get(i); //Get the ith SidsEntry
			SideTexture[] st = se.getSideTextures(); //Get all side textures associated with that SidsEntry
			for (int j = 0; j < st.length; j++) { //For all side textures:
				ShapeDescriptor sd = st[j].getTexture(); //Get the texture for the jth side textures
				if (sd.getColl() == coll1 && sd.getBmp() == bmp1) { //If the collection and bitmap match the collection and bitmap provided:
					if (j == 0 && se.getPrimaryTransfer() == x1) { //If letting us set the transfer mode for a primary texture:
						sd.setColl(coll2);
						sd.setBmp(bmp2);
						se.setPrimaryTransfer(x2);
					}
					if (j == 1 && se.getSecondaryTransfer() == x1) { //If setting the secondary transfer mode:
						se.setSecondaryTransfer(x2);
						sd.setColl(coll2);
						sd.setBmp(bmp2);
					}
					if (j == 2 && se.getTransparentTransfer() == x1) { //If setting the transparency mode:
						se.setTransparentTransfer(x2);
						sd.setColl(coll2);
						sd.setBmp(bmp2);
					}
				}
			}
		}
	}

	/**
	 * Works like the six-argument form, but only on sides with flag bit 2 set and panel type cp1.
	 */
	public void convertTextures(short coll1, short bmp1, short x1, short cp1, 
			short coll2, short bmp2, short x2, short cp2) {
		for (int i = 0; i < entries.size(); i++) { //For all entries:
			SidsEntry se = (SidsEntry) entries.get(i); //Get the ith SidsEntry
			// Tests the flag bit with value 2: flags 3 passes, flags 4 does not.
			boolean control = ((se.getFlags() & 2) != 0);
			boolean match = se.getPanelType() == cp1; 
			boolean ok = control && match;
			if (ok) {
				SideTexture[] st = se.getSideTextures(); //Get all side textures associated with that SidsEntry
				for (int j = 0; j < st.length; j++) { //For all side textures:
					ShapeDescriptor sd = st[j].getTexture(); //Get the texture for the jth side textures
					if (sd.getColl() == coll1 && sd.getBmp() == bmp1) { //If the collection and bitmap match the collection and bitmap provided:
						boolean shouldSet = false;
						if (j == 0 && se.getPrimaryTransfer() == x1) { //If letting us set the transfer mode for a primary texture:
							sd.setColl(coll2);
							sd.setBmp(bmp2);
							se.setPrimaryTransfer(x2);
							shouldSet = true;
						}
						if (j == 1 && se.getSecondaryTransfer() == x1) { //If setting the secondary transfer mode:
							se.setSecondaryTransfer(x2);
							sd.setColl(coll2);
							sd.setBmp(bmp2);
							shouldSet = true;
						}
						if (j == 2 && se.getTransparentTransfer() == x1) { //If setting the transparency mode:
							se.setTransparentTransfer(x2);
							sd.setColl(coll2);
							sd.setBmp(bmp2);
							shouldSet = true;
						}
						// Panel type moves to cp2 only when a slot was swapped. ok was computed
						// before the loop, so later slots of the same side are still checked after
						// the change.
						if (shouldSet) 
							se.setPanelType(cp2);
					}
				}
			}
		}
	}
}
