package src.backend.wad.physics;

import java.io.Serializable;

/**
 * Plain holder for damage values. Setters store any value without checks.
 */
public class DamageDefinition implements Serializable
{
	private short	type;
	/**
	 * Bit mask; FLAG_DAMAGE_IS_ALIEN is bit 0x0001.
	 */
	private short	flags;
	private short	base;
	private short	random;
	/**
	 * Unlike the other fields, scale is an int, so it can hold values beyond the short range.
	 */
	private int	scale;
	/**
	 * Flag marking the damage as alien.
	 */
	public static final short	FLAG_DAMAGE_IS_ALIEN	= 0x0001;
	/**
	 * Returns the base.
	 * @return short
	 */
	public short getBase()
	{
		return base;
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
	 * Returns the random.
	 * @return short
	 */
	public short getRandom()
	{
		return random;
	}

	/**
	 * Returns the scale.
	 * @return int
	 */
	public int getScale()
	{
		return scale;
	}

	/**
	 * Returns the type.
	 * @return short
	 */
	public short getType()
	{
		return type;
	}

	/**
	 * Sets the base.
	 * @param base The base to set
	 */
	public void setBase(short base)
	{
		this.base = base;
	}

	/**
	 * Sets the flags.
	 * @param flags The flags to set
	 */
	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	/**
	 * Sets the random.
	 * @param random The random to set
	 */
	public void setRandom(short random)
	{
		this.random = random;
	}

	/**
	 * Sets the scale.
	 * @param scale The scale to set
	 */
	public void setScale(int scale)
	{
		this.scale = scale;
	}

	/**
	 * Sets the type.
	 * @param type The type to set
	 */
	public void setType(short type)
	{
		this.type = type;
	}

}
