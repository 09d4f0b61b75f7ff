package src.backend;

import java.io.Serializable;

/**
 * The 16-byte header in front of every chunk: tag, next offset, length and
 * a zero int. Offsets are relative to the level once Level.calc() has run.
 */
public class ChunkHeader implements Serializable {
    private int tag;
    private String tagString;
    private int nextOffset;
    private int length;
    private int offset;
    private Chunk chunk;

    public int getTag() {
	return tag;
    }

    public void setTag(int tag) {
	this.tag = tag;
    }

    /**
     * The tag's four characters; taken from the int tag when none was set.
     */
    public String getTagString() {
	if (tagString == null) {
	    return "" + (char)(tag >>> 24) + (char)((tag >> 16) & 0xff) + (char)((tag >> 8) & 0xff) + (char)(tag & 0xff);
	}
	return tagString;
    }

    public void setTagString(String tagString) {
	this.tagString = tagString;
    }

    public int getNextOffset() {
	return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
	this.nextOffset = nextOffset;
    }

    public int getLength() {
	return length;
    }

    public void setLength(int length) {
	this.length = length;
    }

    public int getOffset() {
	return offset;
    }

    public void setOffset(int offset) {
	this.offset = offset;
    }

    public Chunk getChunk() {
	return chunk;
    }

    public void setChunk(Chunk chunk) {
	this.chunk = chunk;
    }

    /**
     * Writes the header at its offset within the chunk's level.
     */
    public void write() {
	MapWriter mw = chunk.getLevel().getMapData().getMapWriter();
	mw.seek(offset + chunk.getLevel().getOffset());
	mw.writeInt(tag);
	mw.writeInt(nextOffset);
	mw.writeInt(length);
	mw.writeInt(0);
    }
}
