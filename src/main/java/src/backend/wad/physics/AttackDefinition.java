package src.backend.wad.physics;

import java.io.Serializable;

/**
 * Plain holder for eight short values. Setters store any value, including negatives, without
 * checks.
 */
public class AttackDefinition implements Serializable
{
	/**
	 * Every field stays 0 until its setter is called.
	 */
	private short	type;
	private short	repetitions;
	private short	error;
	private short	range;
	private short	attackShape;
	/**
	 * dx, dy and dz are separate shorts; each is read and set on its own.
	 */
	private short	dx;
	private short	dy;
	private short	dz;
	
	/**
	 * Returns the attackShape.
	 * @return short
	 */
	public short getAttackShape()
	{
		return attackShape;
	}

	/**
	 * Returns the dx.
	 * @return short
	 */
	public short getDx()
	{
		return dx;
	}

	/**
	 * Returns the dy.
	 * @return short
	 */
	public short getDy()
	{
		return dy;
	}

	/**
	 * Returns the dz.
	 * @return short
	 */
	public short getDz()
	{
		return dz;
	}

	/**
	 * Returns the error.
	 * @return short
	 */
	public short getError()
	{
		return error;
	}

	/**
	 * Returns the range.
	 * @return short
	 */
	public short getRange()
	{
		return range;
	}

	/**
	 * Returns the repetitions.
	 * @return short
	 */
	public short getRepetitions()
	{
		return repetitions;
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
	 * Sets the attackShape.
	 * @param attackShape The attackShape to set
	 */
	public void setAttackShape(short attackShape)
	{
		this.attackShape = attackShape;
	}

	/**
	 * Sets the dx.
	 * @param dx The dx to set
	 */
	public void setDx(short dx)
	{
		this.dx = dx;
	}

	/**
	 * Sets the dy.
	 * @param dy The dy to set
	 */
	public void setDy(short dy)
	{
		this.dy = dy;
	}

	/**
	 * Sets the dz.
	 * @param dz The dz to set
	 */
	public void setDz(short dz)
	{
		this.dz = dz;
	}

	/**
	 * Sets the error.
	 * @param error The error to set
	 */
	public void setError(short error)
	{
		this.error = error;
	}

	/**
	 * Sets the range.
	 * @param range The range to set
	 */
	public void setRange(short range)
	{
		this.range = range;
	}

	/**
	 * Sets the repetitions.
	 * @param repetitions The repetitions to set
	 */
	public void setRepetitions(short repetitions)
	{
		this.repetitions = repetitions;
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
