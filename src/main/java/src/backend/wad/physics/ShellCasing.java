/*
 * Plain serializable holder for one shell casing's collection, shape and six int values, plus five
 * type constants that index TYPE_NAMES.
 */
package src.backend.wad.physics;

import java.io.Serializable;

public class ShellCasing implements Serializable {
	/**
	 * Entry n names the type whose TYPE_ constant is n, for n from 0 to 4.
	 */
	public static final String TYPE_NAMES[] = {
		"Assault rifle",
		"Pistol",
		"Pistol (left)",
		"Pistol (right)",
		"SMG"
	};
	
	/**
	 * A type value outside 0 to 4 would fall outside TYPE_NAMES; nothing in this class checks that
	 * range.
	 */
	public static final int TYPE_ASSAULT_RIFLE = 0;
	public static final int TYPE_PISTOL = 1;
	public static final int TYPE_PISTOL_LEFT = 2;
	public static final int TYPE_PISTOL_RIGHT = 3;
	public static final int TYPE_SMG = 4;

	/**
	 * Every field starts at 0, and the setters store values as given with no range checks;
	 * collection and shape are shorts, the rest are ints.
	 */
	private short collection = 0;
	private short shape = 0;
	private int x0 = 0;
	private int y0 = 0;
	private int vx0 = 0;
	private int vy0 = 0;
	private int dvx = 0;
	private int dvy = 0;
	
	public short getCollection() {
		return collection;
	}
	public void setCollection(short collection) {
		this.collection = collection;
	}
	public int getDvx() {
		return dvx;
	}
	public void setDvx(int dvx) {
		this.dvx = dvx;
	}
	public int getDvy() {
		return dvy;
	}
	public void setDvy(int dvy) {
		this.dvy = dvy;
	}
	public short getShape() {
		return shape;
	}
	public void setShape(short shape) {
		this.shape = shape;
	}
	public int getVx0() {
		return vx0;
	}
	public void setVx0(int vx0) {
		this.vx0 = vx0;
	}
	public int getVy0() {
		return vy0;
	}
	public void setVy0(int vy0) {
		this.vy0 = vy0;
	}
	public int getX0() {
		return x0;
	}
	public void setX0(int x0) {
		this.x0 = x0;
	}
	public int getY0() {
		return y0;
	}
	public void setY0(int y0) {
		this.y0 = y0;
	}
}
