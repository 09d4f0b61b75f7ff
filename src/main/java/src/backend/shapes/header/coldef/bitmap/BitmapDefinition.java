/*
 * Holds one bitmap's header fields and its pixel values, fills them by reading a byte buffer at a
 * given offset, and renders them through a color palette. read must run before getPixels or
 * getImage, since pixels stays null until then. Whatever order the data is stored in, read leaves
 * pixels as a width×height array in row-major order. Pixel bytes are kept signed, and getImage
 * maps negative ones into 0–255 before the palette lookup.
 */
package src.backend.shapes.header.coldef.bitmap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import src.backend.WrkArrayReader;
import src.backend.shapes.ShapesWriter;
import src.backend.shapes.header.coldef.clut.RGBColorValue;
import src.backend.wad.WadTool;

public class BitmapDefinition
{
	/**
	 * Header size in bytes; read adds it to the offset to step past the header to the scan line
	 * offset table.
	 */
	public static int BITMAP_DEFINITION_LENGTH = 30;

	// 16 bit
	short width = 0; // The width of the bitmap in pixels.
	short height = 0;// The height of the bitmap in pixels.
	short bytesPerRow = -1; // The number of bytes to increment y by.
							 // (-1 if compressed).
	public static short FLAG_COLUMN_ORDER_BIT = -32768;// (1 for Column Order).
	public static short FLAG_TRANSPARENT_BIT = 16384; // (1 for Transparent).
	short flags = 0; // See flag definitions.
	short bitDepth = 8; // The number of bits per pixel per color component (8, 16, or 32), or -1 for PICT resources.

	short[] unused = new short[8]; // NULL;

	short[] pixels = null;

	/**
	 * Set to true by read when any pixel byte is negative, that is 128 or more unsigned; nothing
	 * in this class sets it back to false.
	 */
	boolean minus = false;
	
	public short getWidth()
	{
		return width;
	}

	public void setWidth(short width)
	{
		this.width = width;
	}

	public short getHeight()
	{
		return height;
	}

	public void setHeight(short height)
	{
		this.height = height;
	}

	public short getFlags()
	{
		return flags;
	}

	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	public short getBitDepth()
	{
		return bitDepth;
	}

	public void setBitDepth(short bitDepth)
	{
		this.bitDepth = bitDepth;
	}

	public short getBytesPerRow()
	{
		return bytesPerRow;
	}

	public void setBytesPerRow(short bytesPerRow)
	{
		this.bytesPerRow = bytesPerRow;
	}

	/**
	 * Draws each pixel as a 1×1 rectangle, walking pixels row by row with p. For example, a stored
	 * byte -1 becomes 255 and selects paletteList entry 255, so the palette needs an entry for
	 * every value used or get throws.
	 */
	public BufferedImage getImage(List<RGBColorValue> paletteList)
	{
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = img.getGraphics();
		int p = 0;
		for(int y=0;y<height;y++)
		{
			for(int x=0;x<width;x++)
			{
				short c = pixels[p];
				if (c < 0)
				{
					c += 256;
				}
				RGBColorValue val = paletteList.get(c);
				g.setColor(new Color(val.getRed(),val.getGreen(),val.getBlue()));
				g.fillRect(x,y,1,1);
				p++;
			}
		}
		return img;
	}

	
	public String toString()
	{
		String str = "Bitmap Definitions\n";
		str += "Width:      " + width + "\n";
		str += "Height:     " + height + "\n";
		str += "BytesPerRow:" + bytesPerRow + "\n";

		str += "Flags:      " + flags + "\n";
		str += "BitDepth:   " + bitDepth + "\n";

		return str;
	}

	public void read(ShapesWriter sw, WrkArrayReader wrk, int offset, List<List<RGBColorValue>> colorPalette) throws IOException
	{
		wrk.seek(offset);

		setWidth(wrk.readShort());
		setHeight(wrk.readShort());

		setBytesPerRow(wrk.readShort());
		setFlags(wrk.readShort());
		setBitDepth(wrk.readShort());

		// Rejecting negative sizes here keeps the pixel array allocation below from failing.
		if (getWidth() < 0 || getHeight() < 0)
		{
			throw new IOException("Invalid bitmap dimensions: " + getWidth() + "x" + getHeight());
		}

		// skip the header and the scan line offset table
		int numScanLines = WadTool.checkFlag(getFlags(), FLAG_COLUMN_ORDER_BIT) ? getWidth() : getHeight();
		// Each scan line has a 4-byte offset entry. For example, a 64-wide column-order bitmap
		// starts its pixel data at offset + 30 + 256.
		wrk.seek(offset + BITMAP_DEFINITION_LENGTH + (numScanLines * 4));
		pixels = new short[(getWidth()) * (getHeight())];

		// Compressed data: each column gives a first row l0 and an end row l1 (exclusive), then l1
		// - l0 bytes. For example, l0=2 and l1=5 reads three bytes into rows 2, 3 and 4, so p
		// starts at i + 2*width. Rows outside that range keep the zero fill.
		if (getBytesPerRow() == -1)
		{
			// each column holds only the pixels between its first and last row
			Arrays.fill(pixels,(short) 0);
			for (int i = 0; i < getWidth(); i++)
			{
				int p = i;
				short l0 = wrk.readShort();
				short l1 = wrk.readShort();

				// Checks the range before any index is used, so a bad column cannot write past the
				// array.
				if (l0 < 0 || l1 < l0 || l1 > getHeight())
				{
					throw new IOException("Invalid bitmap column range: " + l0 + "-" + l1);
				}

				p += (getWidth() * l0);
				while (l0 != l1)
				{
					// Adding to a zero-filled cell that is written only once is the same as
					// assigning the byte.
					pixels[p] += wrk.readByte();
					if (pixels[p] < 0) 
					{
						minus = true;
					}
					
					p += getWidth();
					l0++;
				}
			}
		}
		else
			if (WadTool.checkFlag(getFlags(), FLAG_COLUMN_ORDER_BIT))
			{
				// Each column is stored as height bytes, and p steps by width to place them in
				// row-major order.
				for (int i = 0; i < getWidth(); i++)
				{
					int p = i;
					for (int j = 0; j < getHeight(); j++)
					{
						pixels[p] = wrk.readByte();
						if (pixels[p] < 0)
						{
							minus = true;
						}
						p += getWidth();
					}
				}
			}
			else 
			{
				// Row-order data already matches the array layout, so bytes are copied straight
				// in.
				for (int i = 0; i < getWidth() * getHeight(); i++) 
				{
					pixels[i] = wrk.readByte(); // WHY ISNT THIS UNSIGNED? TODO
					if (pixels[i] < 0)
					{
						minus = true;
					}

				}
			}
	}

	public short[] getPixels()
	{
		return pixels;
	}
}
