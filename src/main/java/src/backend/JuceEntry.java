/*
 * Holds a 512-byte comment buffer for a chunk and converts it to and from a String one byte per
 * character. setComment zero-fills the bytes after the text, getComment skips zero bytes, and
 * write streams every byte at the map writer's current position.
 */
package src.backend;

public class JuceEntry extends Entry implements IEntry {
    public static final int ENTRY_LENGTH = 512;
    
    private byte [] comment = new byte [ENTRY_LENGTH];
    
    public JuceEntry(Chunk chunk) {
        super(chunk);
    }

    public JuceEntry(Chunk chunk, byte [] comment) {
        super(chunk);
        this.comment = comment;
    }

    public String getComment() {
        String str = "";

        for (int i=0; i<comment.length; i++) {
            if (comment[i] != 0) {
                // Masking with 0xff turns negative bytes into chars 128–255. A zero byte is
                // dropped wherever it appears, not only at the end.
                str += (char)(comment[i] & 0xff);
            }
        }
        return str;
    }

    public void setComment(String str) {
        for (int i=0; i<str.length(); i++) {
            comment[i] = (byte)(str.charAt(i));
        }
        for (int i=str.length(); i<ENTRY_LENGTH; i++) {
            comment[i] = 0;
        }
    }

    /**
     * Writes simply the comment, as the chunk should not be doing
     * anything more. 
     */
    public void write() {
        super.write();
        MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
        for (int i=0; i < comment.length; i++) {
            mw.writeByte(comment[i]);
        }
    }
}
