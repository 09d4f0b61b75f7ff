package src.backend;

import java.io.Serializable;

/**
 * One of a side's three textures: its x and y offsets and its shape.
 */
public class SideTexture implements Serializable {
	private short x = 0;
	private short y = 0;
	private ShapeDescriptor texture = new ShapeDescriptor((short)0);

	public SideTexture() {
	}

	public SideTexture(short x, short y, ShapeDescriptor texture) {
		this.x = x;
		this.y = y;
		this.texture = texture;
	}

	public short getX() {
		return x;
	}

	public short getY() {
		return y;
	}

	public ShapeDescriptor getTexture() {
		return texture;
	}
}
