/*
 * Records one styling change in terminal text: from character position index, the face bits and
 * color apply. It also keeps the TermEntry it belongs to. Face is a bit set with plain as 0, bold
 * 1, italic 2 and underline 4. isPlain tests for zero, while the other tests pass single bits to
 * StaticFunctions.
 */
package src.backend.terminal;

import src.backend.StaticFunctions;
import src.backend.TermEntry;

public class FontChange
{
	private short index;
	
	/**
	 * Indexed by single-style face values 0, 1, 2 and 4. Slot 3 is blank because 3 combines bold
	 * and italic.
	 */
	public static String[] FACE_NAME = {"Plain","Bold","Italic","","Underline"};
	public static final short FACE_PLAIN_TEXT = 0;
	public static final short FACE_BOLD_TEXT = 1;
	public static final short FACE_ITALIC_TEXT = 1 << 1;
	public static final short FACE_UNDERLINE_TEXT = 1 << 2;
	
	public boolean isPlain()
	{
		if (getFace() == FACE_PLAIN_TEXT)
		{
			return true;
		}
		return false;
	}

	public boolean isBold()
	{
		return StaticFunctions.hasNumberInBit(getFace(),FACE_BOLD_TEXT);
	}

	public boolean isItalic()
	{
		return StaticFunctions.hasNumberInBit(getFace(),FACE_ITALIC_TEXT);
	}

	public boolean isUnderline()
	{
		return StaticFunctions.hasNumberInBit(getFace(),FACE_UNDERLINE_TEXT);
	}

	private short face = 0;
	private short color = 0;
	TermEntry parentEntry;
	
	/**
	 * Builds a plain, color-0 change at the given position for the given entry.
	 */
	public static FontChange getDefaultFont(TermEntry entry, int index) {
		FontChange def = new FontChange(entry);
		def.setColor(0);
		def.setFace(FACE_PLAIN_TEXT);
		def.setIndex(index);
		return def;
	}
	
	public FontChange(TermEntry entry)
	{
		parentEntry = entry;
	}
	
	public short getColor() {
		return color;
	}

	/**
	 * Like the other setters, takes an int and narrows it to short, so values outside short range
	 * wrap around.
	 */
	public void setColor(int color) {
		this.color = (short)color;
	}

	public short getFace() {
		return face;
	}

	public void setFace(int face) {
		this.face = (short)face;
	}

	public short getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = (short)index;
	}

	public TermEntry getParentEntry()
	{
		return parentEntry;
	}
}
