package src.backend.shapes.header.coldef.low;

/**
 * In-memory fields of a 36-byte low-level shape record.
 */
public class LowLevelShapeDefinition
{
	/**
	 * Bit 15 is the sign bit of the short flags, so a flags value with X mirrored is negative;
	 * test with a mask, not equality.
	 */
	public static final int X_MIRRORED_BIT = 1<<15;
	public static final int Y_MIRRORED_BIT = 1<<14;
	public static final int KEYPOINT_OBSCURED_BIT = 1<<13;
	
	short flags;  // See below 
	short minimumLightIntensity;  // (0.0-1.0)
	short bitmapIndex; // (into coll.bitmaps)
	
	short originX; // (for hot spot)
	short originY;
	short keyX; // (used for attaching other shapes to this)
	short keyY;
	short worldLeft; // (unscaled; relative to origin)
	short worldRight;
	short worldTop;
	short worldBottom;
	
	short worldX0; // (x0,y0) relative to origin
	short worldY0;
	short[] unused = new short[4]; // must be NULL

	
	// Flag definitions:
	// 1 if x flipped
	// 1 if y flipped
	// 1 if keypoint obscured
	// Note: Normally textures are tiled so the texture origin is at the local (0,0) but this is reversed in a flipped bitmap.
	
	// static members
	public static final int LOW_LEVEL_SHAPE_DEFINITION_LENGTH = 36; // 36 bytes
	
}
