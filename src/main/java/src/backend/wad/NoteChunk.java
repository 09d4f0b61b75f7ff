/*
 * Holds the NoteEntry records of one map chunk and moves them between the file and memory. read
 * and write seek the shared MapWriter once, then each entry reads or writes ENTRY_LENGTH bytes in
 * turn, so list order is file order.
 */
package src.backend.wad;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.IChunk;
import src.backend.Level;
import src.backend.MapWriter;

public class NoteChunk extends Chunk implements IChunk {

	List entries = new ArrayList();
	public NoteChunk() {
		super();
	}
	public NoteChunk(Level lev, ChunkHeader header) {
		super(lev, header);
	}

	public int getEntryLength() {
		return NoteEntry.ENTRY_LENGTH;
	}
	public int getNumEntries() {
		return entries.size();
	}

	/**
	 * ファイルからデータを読み出す
	 */
	public void read(){
		super.read();
		
		MapWriter mw = level.getMapData().getMapWriter();
		// Integer division: a header length that is not a multiple of ENTRY_LENGTH leaves its
		// remainder bytes unread.
		int numEntries = this.header.getLength() / NoteEntry.ENTRY_LENGTH;
		// read each entry
		mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		for( int i=0; i<numEntries; i++ ){
			NoteEntry entry = new NoteEntry(this);
			entry.read();
			entries.add(entry);
		}
	}

	/**
	 * ファイルに書き込む
	 */
	public void write(){
		super.write();
		
		MapWriter mw = level.getMapData().getMapWriter();
		// Unlike read, the write position also adds the level's offset.
		mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		for( int i=0; i<entries.size(); i++ ){
			NoteEntry entry = (NoteEntry)entries.get(i);
			entry.write();
		}
	}

	/**
	 * An index past the end gets the last entry; a negative index, or any index on an empty list,
	 * lets List.get throw.
	 */
	public NoteEntry getEntry( int index ){
		if (index < entries.size())
			return (NoteEntry)entries.get(index);
		
		System.out.println("EpntChunk does not contain that many entries. Returning highest entry.");
		return (NoteEntry)entries.get(entries.size()-1);
	}
	
	public void addEntry(NoteEntry entry) {
		entries.add(entry);
	}
	
	/**
	 * The argument is returned whether or not it was in the list.
	 */
	public NoteEntry removeEntry(NoteEntry entry) {
		if (entries.contains(entry))
			entries.remove(entry);
		else
			System.err.println("Remove target not found");
		return entry;
	}
}
