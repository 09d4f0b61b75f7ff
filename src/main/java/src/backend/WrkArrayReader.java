/*
 * Reads and writes big-endian shorts, ints and single bytes in a wrapped byte array through one
 * cursor that every call advances. TermEntry uses it both to parse table buffers and to fill them.
 * The array is held, not copied, so writes land in the caller's buffer.
 */
package src.backend;

/**
 * A byte array reading class
 *
 */
public class WrkArrayReader
{
	private byte[] data;
	private int position;

	public WrkArrayReader(byte data[])
	{
		this.data = data;
		this.position = 0;
	}

	/**
	 * @return short
	 */
	public short readShort()
	{
		// Masking with 0xff keeps a negative byte from sign-extending; bytes 0x12 and 0xF4 give
		// 0x12F4.
		int b0 = data[position] & 0xff;
		position++;
		int b1 = data[position] & 0xff;
		position++;
		return (short)((b0 << 8) | b1);
	}

	/**
	 * @param value
	 */
	public void writeShort(short value)
	{
		// High byte first, matching readShort.
		data[position] = (byte)(value >> 8);
		position++;
		data[position] = (byte)(value);
		position++;
	}

	/**
	 * @return int
	 */
	public int readInt()
	{
		int b0 = data[position] & 0xff;
		position++;
		int b1 = data[position] & 0xff;
		position++;
		int b2 = data[position] & 0xff;
		position++;
		int b3 = data[position] & 0xff;
		position++;
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	/**
	 * @param value
	 */
	public void writeInt(int value)
	{
		data[position] = (byte)(value >> 24);
		position++;
		data[position] = (byte)(value >> 16);
		position++;
		data[position] = (byte)(value >> 8);
		position++;
		data[position] = (byte)(value);
		position++;
	}

	public int getPosition()
	{
		return position;
	}

	/**
	 * @param pos
	 */
	public void seek(int pos)
	{
		// Moves the cursor without a range check; the next access fails if it lies outside the
		// array.
		this.position = pos;
	}

	public void writeByte(byte value)
	{
		data[position] = value;
		position++;
	}

	public byte readByte()
	{
		byte b = data[position];
		position++;
		return b;
	}

	/**
	 * @return long
	 */
	public long length()
	{
		return data.length;
	}
}
