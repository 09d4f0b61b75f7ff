/*
 * Holds a chunk's list of TermEntry objects and moves them to and from the map through the shared
 * MapWriter. read seeks past the chunk's entry header and parses entries one after another until
 * the header's byte length is used up. write seeks to the chunk's position and writes the entries
 * in list order. calc sums the entries' total lengths. The list order is the on-disk order, and
 * the add, insert and remove methods edit it in place.
 */
package src.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import src.backend.exception.OutOfEntriesIndexException;

public class TermChunk extends Chunk implements IChunk {

    /**
     * The list is raw and holds only TermEntry objects, which getEntry relies on when it casts.
     */
    private List entries = new ArrayList(0);

    public TermChunk( Level level, ChunkHeader header ) {
        super(level, header );
    }

    public TermChunk() {
        super();
    }
    
    
    private void debug(String s) {
    }
    
    
    private void debugln(String s) {
        debug(s + "\n");
    }

    public void read() {
        super.read();
        // read the remaining data.
        MapWriter mw = this.level.getMapData().getMapWriter();
        // The writer must be positioned before any TermEntry reads, because each entry reads from
        // the writer's current position and leaves it at the start of the next entry.
        mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
        int entryLength = this.header.getLength();
        debugln("this.header.getLength():" + entryLength);
        
        // entryLength counts the bytes still unread. For example, a header length of 300 with
        // entries of 120 and 180 bytes loops twice and ends at 0. If an entry runs past the end,
        // the value goes negative and the loop also ends.
        while (entryLength > 0) {
            TermEntry term = new TermEntry(this);
            term.read();
            
            short totalLength = term.getTotalLength();
            // An entry that reports a zero or negative length would never reduce entryLength, so
            // the loop stops here instead of spinning. The bad entry is not added to the list.
            if (totalLength <= 0) {
                debugln("invalid term entry length:" + totalLength);
                break;
            }
            entryLength -= totalLength;
            this.entries.add(term);
        }        
    }

    public void write() {
        super.write();
        MapWriter mw = this.level.getMapData().getMapWriter();
        mw.seek(this.header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
        debugln("header.getLength:" + this.header.getLength());
        try {
            // The index stays within 0..getNumEntries()-1, so getEntry does not throw here. The
            // catch is present only because the exception is checked.
            for (int i=0; i < getNumEntries(); i++) {
                TermEntry te = this.getEntry(i);
                te.write();
            }
        } catch (OutOfEntriesIndexException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calculate the length of this chunk in bytes.
     */
    public int calc() {
        // If an entry fails, the exception is printed and the sum so far is returned, so the
        // result can be smaller than the entries' real size.
        int length = 0;
        try {
            for (int i=0; i < this.getNumEntries(); i++) {
                int len = this.getEntry(i).getTotalLength();
                length += len;
                debugln("entry(" + i + ") length:" + len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    public int getEntryLength() {
        System.err.println("dont use");
        throw new RuntimeException("debug");
    }

    public int getNumEntries() {
        return this.entries.size();
    }

    /**
     * Valid indexes are 0 to size-1. Anything else throws, with the valid range and the requested
     * index passed in the exception.
     */
    public TermEntry getEntry(int entry) throws OutOfEntriesIndexException {
        if (entry >= 0 && entry < entries.size()) {
            return (TermEntry)this.entries.get(entry);
        }
        
        throw new OutOfEntriesIndexException(0, this.entries.size(), entry);
    }
    
    /**
     * Adds a completely new entry to the TermChunk.
     */
    public void addEntry(TermEntry entry) {
        this.entries.add(entry);
    }
    
    
    /**
     * Removes the passed in TermEntry from the TermChunk and returns it.
     */
    public TermEntry removeEntry(TermEntry entry) {
        // An entry that is not in the list is reported on standard output and still returned, so
        // callers cannot use the return value to tell whether anything was removed.
        if (this.entries.contains(entry)) {
            this.entries.remove(entry);
            
            return entry;
        }
        
        // The object isn't here. no null pointer exceptions for you. 
        System.out.println("That TermEntry does not exist in the TermChunk and can't be removed.");
        return entry;
    }
    
    
    /**
     * Inserts a new entry before the object at given index.
     */
    public void insertEntry(TermEntry newEntry, int sel) {
        // Rebuilds the list by copying the first sel entries, then the new one, then the rest. For
        // example, with [A,B,C] and sel = 1 the result is [A,new,B,C]. A sel of size or more, or a
        // negative sel, appends the entry at the end instead.
        if (sel >= 0 && sel < this.entries.size()) {
            List newEntries = new ArrayList();
            Iterator it = this.entries.iterator();
            for (int i = 0; i < sel; i++) {
                newEntries.add(it.next());
            }
            // Insert the object
            newEntries.add(newEntry);
            
            while (it.hasNext()) {
                newEntries.add(it.next());
            }
            
            this.entries = newEntries;
        } else {
            // Index out of range: append at the end.
            addEntry(newEntry);
        }
    }
}
