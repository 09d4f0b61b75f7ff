/*
 * Holds the fields of one high-level shape record: animation settings such as views, frames,
 * ticks, key and loop frames and transfer mode, a fixed 32-character name buffer, and a list of
 * low-level shape indexes. Setters and getters are the way values go in and out. The two array
 * accessors copy through a fresh array, so callers of the getters never hold the stored arrays.
 */
package src.backend.shapes.header.coldef.high;

import java.io.RandomAccessFile;

import src.backend.math.ArrayTool;

public class HighLevelShapeDefinition
{
	
	
	//----------------------------------------------------------------------
	public final static int HIGH_LEVEL_SHAPE_NAME_LENGTH = 32; // 32 bytes
	public final static int HIGH_LEVEL_SHAPE_DEFINITION_LENGTH = 90; // 90 bytes
	
	//---------------------------------------
	// 16 bit shorts:
	short type = 0; // (Stationary shapes, Animated shapes)
	short flags = 0;// long | Local copies:Only used by shapes in pausesh-mem.file. Ignored elsewhere.
	char[] name = new char[HIGH_LEVEL_SHAPE_NAME_LENGTH]; // X.Cstring The name of the high-level shape.
	short numberOfViews = 0; // 1, 2, 4 or 6
	short framesPerView = 0; // 1-16
	short ticksPerFrame = 0; // 1  (there are 30 ticks per second)
	
	short keyFrame = 0; // usually (framesPerView/2)
	short transferMode = 0; // (TM_NORMAL, TM_FADE, ..)
	short transferModePeriod = 0; // in ticks, 10 + ((-X) mod 21) where X=0-15.
	short pixelsToWorld = 0; // scale (shrink,grow,identity)
	short loopFrame = 0; // 1-16
	
	
	//----------------------------------------------------------------------
	// 16 bit shorts:
	short[] unused = new short[14];// Must be NULL.
	/**
	 * Defaults to one entry of -1. setLowLevelShapeIndexes replaces the array with one of the
	 * caller's length.
	 */
	short[] lowLevelShapeIndexes = {-1};
	
	public void read(RandomAccessFile rf)
	{
	}
	
	public void write(RandomAccessFile rf)
	{
	}
	
	public short getType()
	{
		return type;
	}
	public void setType(short type)
	{
		this.type = type;
	}
	public short getFlags()
	{
		return flags;
	}
	public void setFlags(short flags)
	{
		this.flags = flags;
	}
	public short getNumberOfViews()
	{
		return numberOfViews;
	}
	public void setNumberOfViews(short numberOfViews)
	{
		this.numberOfViews = numberOfViews;
	}
	public short getFramesPerView()
	{
		return framesPerView;
	}
	public void setFramesPerView(short framesPerView)
	{
		this.framesPerView = framesPerView;
	}
	public short getTicksPerFrame()
	{
		return ticksPerFrame;
	}
	public void setTicksPerFrame(short ticksPerFrame)
	{
		this.ticksPerFrame = ticksPerFrame;
	}
	public short getKeyFrame()
	{
		return keyFrame;
	}
	public void setKeyFrame(short keyFrame)
	{
		this.keyFrame = keyFrame;
	}
	public short getTransferMode()
	{
		return transferMode;
	}
	public void setTransferMode(short transferMode)
	{
		this.transferMode = transferMode;
	}
	public short getTransferModePeriod()
	{
		return transferModePeriod;
	}
	public void setTransferModePeriod(short transferModePeriod)
	{
		this.transferModePeriod = transferModePeriod;
	}
	
	public short getPixelsToWorld()
	{
		return pixelsToWorld;
	}
	public void setPixelsToWorld(short pixelsToWorld)
	{
		this.pixelsToWorld = pixelsToWorld;
	}
	public short getLoopFrame()
	{
		return loopFrame;
	}
	public void setLoopFrame(short loopFrame)
	{
		this.loopFrame = loopFrame;
	}
	
	public short[] getLowLevelShapeIndexes()
	{
		// The copy means changes to the returned array leave the stored indexes untouched.
		short[] indexes = new short[lowLevelShapeIndexes.length];
		System.arraycopy(lowLevelShapeIndexes, 0, indexes, 0, indexes.length);
		return indexes;
	}
	public void setLowLevelShapeIndexes(short[] lowLevelShapeIndexes)
	{
		// Allocates an array of the argument's length before ArrayTool fills it; a null argument
		// throws NullPointerException here.
		this.lowLevelShapeIndexes = new short[lowLevelShapeIndexes.length];
		ArrayTool.copyAtoB(lowLevelShapeIndexes, this.lowLevelShapeIndexes);
	}
	
	/**
	 * Returns all 32 characters, including unset ones that are still '\0', rather than a trimmed
	 * name.
	 */
	public char[] getName()
	{
		char[] str = new char[this.name.length];
		for(int i=0;i<this.name.length;i++)
		{
			str[i] = this.name[i];
		}
		return str;
	}
	
	/**
	 * Copies at most 32 characters, so longer strings are cut off. A shorter name leaves older
	 * characters behind it. For example, after "Explosion", setName("Walk") gives "Walksion".
	 */
	public void setName(String str)
	{
		char[] strChars = str.toCharArray();
		for(int i=0;i<strChars.length && i<this.name.length;i++)
		{
			this.name[i] = strChars[i];
		}
	}
}
