package src.backend.shapes.header.coldef.clut;

/**
 * One colour table entry, 8 bytes on disk.
 */
public class RGBColorValue
{
	
	// 8 bit
	byte flags = 0; //  CANNOT BE ADJUSTED FOR ANIMATED COLORS-- BITMAPS IN THE LINEAR GAMMA COLOR MODE WILL NOT HAVE THEIR DATA ADJUSTED ACCORDINGLY!
	byte value = 0; //  color value  (see RGB color definition)
	
	// 16 bit
	short red = 0;
	short green = 0;
	short blue = 0;

	/**
	 * Bit 7 is the sign bit of the byte flags, so a set flag makes flags negative; test it with a
	 * mask, not a comparison.
	 */
	static final public char FLAG_SELF_LUMINESCENT_COLOR =(char)( 1 << 7);
	
	public final static int RGB_COLOR_VALUE_LENGTH = 8;

	public byte getFlags()
	{
		return flags;
	}
	public void setFlags(byte flags)
	{
		this.flags = flags;
	}
	public byte getValue()
	{
		return value;
	}
	public void setValue(byte value)
	{
		this.value = value;
	}
	public short getRed()
	{
		return red;
	}
	public void setRed(short red)
	{
		this.red = red;
	}
	public short getGreen()
	{
		return green;
	}
	public void setGreen(short green)
	{
		this.green = green;
	}
	public short getBlue()
	{
		return blue;
	}
	public void setBlue(short blue)
	{
		this.blue = blue;
	}
	
	public String toString()
	{
		String str = "   ---- RGB Color Value ----\n";
		str+="    flags:" +flags+ "\n";
		str+="    value:" +value+ "\n";
		str+="    red:"  +red +  "\n";
		str+="    green:"+green+ "\n";
		str+="    blue:" +blue+  "\n";
		return str;
	}
}
