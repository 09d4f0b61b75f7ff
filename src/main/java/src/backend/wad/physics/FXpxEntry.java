package src.backend.wad.physics;

import java.io.Serializable;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.wad.WadTool;

public class FXpxEntry extends Entry implements Serializable
{
	/**
	 * Byte size of one entry on disk: 2 + 2 + 4 + 2 + 2 + 2 = 14. It must match the fields read in
	 * stockDataToFields.
	 */
	public static final int		ENTRY_LENGTH						= 14;
	public static final String[]	FLAGS_NAMES							=
	{
			"End when animation loops", "End when transfer animation loops", "Sound only", "Make twin visible", "Media effect"
	};
	/**
	 * Each flag is a single bit, 1 << i, where i is the index of its label in FLAGS_NAMES. For
	 * example, index 2 "Sound only" is 4.
	 */
	public static final int		FLAGS_END_WHEN_ANIMATION_LOOPS		= 1;
	public static final int		FLAGS_END_WHEN_TRANSFER_ANIMATION_LOOPS	= 2;
	public static final int		FLAGS_SOUND_ONLY					= 4;
	public static final int		FLAGS_MAKE_TWIN_VISIBLE				= 8;
	public static final int		FLAGS_MEDIA_EFFECT					= 16;
	/**
	 * Holds a built value that packs both the collection and the CLUT. Use the getters to split
	 * it.
	 */
	private short			collection							= 0;
	private short			shape								= 0;
	private int			soundPitch							= 0;
	private short			flags								= 0;
	private short			delay								= 0;
	private short			delaySound							= 0;

	/**
	 * Constructor for FXpxEntry.
	 * @param parent
	 */
	public FXpxEntry(Chunk parent)
	{
		super(parent);
	}

	/**
	 * Reads one entry from the current position of the map writer.
	 * @return this entry
	 */
	public FXpxEntry read()
	{
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		mw.read(data);
		// Reads from wherever the map writer currently points, so the caller must seek first.
		stockDataToFields(data, 0);
		return this;
	}

	/**
	 * @param data
	 * @param offset start of the entry within data
	 */
	private void stockDataToFields(byte[] data, int offset)
	{
		WrkArrayReader wrk = new WrkArrayReader(data);
		wrk.seek(offset);
		collection = wrk.readShort();
		shape = wrk.readShort();
		soundPitch = wrk.readInt();
		flags = wrk.readShort();
		delay = wrk.readShort();
		delaySound = wrk.readShort();
		// Checks that the fields used exactly ENTRY_LENGTH bytes. Any change to the field layout
		// must also update ENTRY_LENGTH.
		WadTool.checkEntryLength(wrk.getPosition() - offset, ENTRY_LENGTH);
	}

	/**
	 * @see src.backend.Entry#write()
	 */
	@Override
	public void write()
	{
		// The base write runs before this entry's bytes are written.
		super.write();
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] data = getDataFromFields();
		mw.write(data);
	}

	private byte[] getDataFromFields()
	{
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		// The write order must match the read order in stockDataToFields, or the data will shift
		// on reload.
		wrk.writeShort(collection);
		wrk.writeShort(shape);
		wrk.writeInt(getSoundPitch());
		wrk.writeShort(getFlags());
		wrk.writeShort(getDelay());
		wrk.writeShort(getDelaySound());
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);
		return data;
	}

	/**
	 * Returns the collection.
	 * @return short
	 */
	public short getCollection()
	{
		return WadTool.getCollectionFromBuiltCollection(collection);
	}

	/**
	 * Sets the collection.
	 * @param col The collection to set
	 */
	public void setCollection(short col)
	{
		// The current CLUT is decoded from the old built value first, so changing the collection
		// keeps the CLUT.
		collection = WadTool.getBuiltCollection(col, getCLUT());
	}

	/**
	 * Returns the cLUT.
	 * @return short
	 */
	public short getCLUT()
	{
		return WadTool.getCLUTFromBuiltCollection(collection);
	}

	/**
	 * Sets the cLUT.
	 * @param clut The cLUT to set
	 */
	public void setCLUT(short clut)
	{
		// The current collection is kept; only the CLUT part of the built value changes.
		collection = WadTool.getBuiltCollection(getCollection(), clut);
	}

	/**
	 * Returns the delay.
	 * @return short
	 */
	public short getDelay()
	{
		return delay;
	}

	/**
	 * Sets the delay.
	 * @param delay the delay to set
	 */
	public void setDelay(short delay)
	{
		this.delay = delay;
	}

	/**
	 * Returns the delaySound.
	 * @return short
	 */
	public short getDelaySound()
	{
		return delaySound;
	}

	/**
	 * Sets the delaySound.
	 * @param delaySound the delaySound to set
	 */
	public void setDelaySound(short delaySound)
	{
		this.delaySound = delaySound;
	}

	/**
	 * Returns the flags.
	 * @return short
	 */
	public short getFlags()
	{
		return flags;
	}

	/**
	 * Sets the flags.
	 * @param flags the flags to set
	 */
	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	/**
	 * Returns the shape.
	 * @return short
	 */
	public short getShape()
	{
		return shape;
	}

	/**
	 * Sets the shape.
	 * @param shape the shape to set
	 */
	public void setShape(short shape)
	{
		this.shape = shape;
	}

	/**
	 * Returns the soundPitch.
	 * @return int
	 */
	public int getSoundPitch()
	{
		return soundPitch;
	}

	/**
	 * Sets the soundPitch.
	 * @param soundPitch the soundPitch to set
	 */
	public void setSoundPitch(int soundPitch)
	{
		this.soundPitch = soundPitch;
	}

	/**
	 * @param data physics file data
	 * @param offset start of the entry within data
	 */
	public void readPhysics(byte[] data, int offset)
	{
		stockDataToFields(data, offset);
	}

}
