/*
 * Holds the PlatEntry records of one map chunk and copies them between the file and memory. read
 * and write seek the shared MapWriter once; each entry then reads or writes its own bytes in turn,
 * so list order is file order.
 */
package src.backend.wad;

import java.util.ArrayList;
import java.util.List;

import src.backend.Chunk;
import src.backend.ChunkHeader;
import src.backend.IChunk;
import src.backend.Level;
import src.backend.MapWriter;

public class PlatChunk extends Chunk implements IChunk {

    private List entries = new ArrayList();

    public int getEntryLength() {
        return PlatEntry.ENTRY_LENGTH;
    }

    public int getNumEntries() {
        return entries.size();
    }

    public PlatChunk(Level lev, ChunkHeader header) {
        super(lev, header);
    }
    
    public PlatChunk() {
    	super();
    }

    public void read(){
        super.read();
        MapWriter mw = level.getMapData().getMapWriter();
        int numEntries = this.header.getLength()/this.getEntryLength();
        // Prints a message when the length is not a multiple of the entry length, but still reads
        // the whole entries that fit and ignores the remainder.
        if( (double)this.header.getLength()/this.getEntryLength() != numEntries ){
            System.err.println("plat : invalid length");
        }
        // read each entry
        mw.seek(this.header.getOffset()+ getLevel().getMapData().getEntryHeaderSize());
        for( int i=0; i<numEntries; i++ ){
            PlatEntry entry = new PlatEntry(this);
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
        // The write position also adds the level's offset, which read does not.
        mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
        for( int i=0; i<entries.size(); i++ ){
            PlatEntry entry = (PlatEntry)entries.get(i);
            entry.write();
        }
    }

    public PlatEntry getEntry( int index ){
        // Any index outside 0 to size-1, including any index on an empty chunk, prints a message
        // and throws.
        if( index < 0 || index >= entries.size() ){
            System.out.println("PlatChunk does not contain the entry[#"+index+"]");
            throw new ArrayIndexOutOfBoundsException();
        }
        return (PlatEntry)entries.get(index);
    }

    /**
     * Returns its argument so a call can be chained.
     */
    public PlatEntry addEntry(PlatEntry e){
        entries.add(e);
        return e;
    }
}
