/*
 * Holds placement records for 36 items and 47 monsters in one list, with the items first. The
 * constructor reads the two ranges from the chunk data. write() covers all 128 slots of 12 bytes,
 * filling the gap between the ranges and the tail after the monsters with zero bytes.
 */
package src.backend;

import java.util.ArrayList;

public class PlacChunk extends Chunk implements IChunk {

	private ArrayList placEntries = new ArrayList(0);
	public static final byte ITEM_END = 0x24;
	public static final byte MONSTER_BEGIN = 0x40;
	public static final byte MONSTER_END = 0x6f;
	private static int DIFFERENCE = MONSTER_BEGIN - ITEM_END;
	private static int PLAC_END = 0x80;

	public PlacChunk(Level level, ChunkHeader header) {
		
		super(level, header);
		this.placEntries.addAll(loadEntries(0, ITEM_END));
		
		// File slots 0x40 to 0x6e land at list indices 36 to 82, so a list index equals the file
		// slot minus DIFFERENCE (28).
		this.placEntries.addAll(loadEntries(MONSTER_BEGIN, MONSTER_END));
	}
	
	public PlacEntry getEntry(int i) {
		return (PlacEntry)placEntries.get(i);
	}
	
	public ArrayList loadEntries(int start, int end) {
		ArrayList list = new ArrayList(0);
		MapWriter mw = this.getLevel().getMapData().getMapWriter();
		long dataStart = this.header.getOffset() + this.getLevel().getMapData().getEntryHeaderSize();
		for (int i = start; i < end; i++) {
			// Each seek goes straight to slot i; for example, slot 0x40 starts 64*12 = 768 bytes
			// into the data.
			mw.seek(dataStart + i * 0xc);
			PlacEntry placEntry = new PlacEntry(this);

			placEntry.setFlags(mw.readShort());
			placEntry.setInitial(mw.readShort());
			placEntry.setMinimum(mw.readShort());
			placEntry.setMaximum(mw.readShort());
			placEntry.setRandomCount(mw.readUnsignedShort());
			placEntry.setRandomChance(mw.readUnsignedShort());
			list.add(placEntry);
		}
		return list;
	}
	
	public void write() {
		super.write();
		writeEntries(0, ITEM_END, false, 0);
		writeEntries(ITEM_END, MONSTER_BEGIN, true, 0);
		// The offset DIFFERENCE maps file slot 0x40 back to list index 36.
		writeEntries(MONSTER_BEGIN, MONSTER_END, false, DIFFERENCE);
		// Slots 0x6f up to 0x80 are written blank, so every slot below PLAC_END is covered.
		writeEntries(MONSTER_END, PLAC_END, true, 0);
	}

	private void writeEntries(int start, int end, boolean isBlank, int offset) {
		// The level's offset is added only when writing, not in loadEntries.
		int dataStart = this.header.getOffset() + this.getLevel().getMapData().getEntryHeaderSize() + this.getLevel().getOffset();
		MapWriter mw = this.getLevel().getMapData().getMapWriter();
		byte[] blank = new byte[this.getEntryLength()];
		for (int i = start; i < end; i++) {
			mw.seek(dataStart + i * this.getEntryLength());
			if (isBlank) {
				mw.write(blank);
			} else {
				getEntry(i - offset).write();
			}
		}
	}
	
	public int getNumItemEntries() {
		return ITEM_END;
	}
	
	public int getNumMonsterEntries() {
		// 0x6f - 0x40 = 47 monster entries.
		return MONSTER_END - MONSTER_BEGIN;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#getNumEntries()
	 */
	public int getNumEntries() {
		/**
		 * Includes the blank entries that are written after the item section
		 * and after the monster section.
		 */
		return PLAC_END;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#getEntryLength()
	 */
	public int getEntryLength() {

		return 0xc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see src.backend.IChunk#calc()
	 */
	public int calc() {

		return super.calc();
	}

}
