/*
 * Holds one 104-byte record of 26 four-byte integers describing movement and body settings, and
 * moves it between bytes and fields in both directions. read() takes ENTRY_LENGTH bytes from the
 * level's shared MapWriter, and readPhysics takes them from a caller's array at an offset; both
 * decode through storeDataToFields. write() first runs the parent's write, then encodes the fields
 * with getDataFromFields and hands the bytes to the same MapWriter. The read and write methods
 * list the fields in the same order, and that shared order is the record layout, so both must
 * change together.
 */
package src.backend.wad.physics;

import java.io.Serializable;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.wad.WadTool;

/**
 * 	The class <code>PXpxEntry</code> represents a physics entry
 */
public class PXpxEntry
	extends
		Entry
	implements
		Serializable
{
	
	/** The number of bytes that compose one PXpx entry */
	public static final int ENTRY_LENGTH = 104;

	// Values of all the member variables
	private int maximumForwardVelocity;
	/**
	 * Every field is stored as one 4-byte int. The declaration order mirrors the record, but only
	 * the decode and encode methods below actually fix the layout.
	 */
	private int maximumBackwardVelocity;
	private int maximumPerpendicularVelocity;
	
	private int acceleration;
	private int deceleration;
	private int airborneDeceleration;
	
	private int gravitationalAcceleration;
	private int climbingAcceleration;
	private int terminalVelocity;
	private int externalDeceleration;
	
	private int angularAcceleration;
	private int angularDeceleration;
	private int maximumAngularVelocity;
	private int angularRecenteringVelocity;
	private int fastAngularVelocity;
	private int fastAngularMaximum;
	private int maximumElevation;
	private int externalAngularDeceleration;

	private int stepDelta;
	private int stepAmplitude;

	/**
	 * The last six ints of the record sit at byte offsets 80 through 103; radius is the 21st
	 * value, at 20 * 4 = 80.
	 */
	private int radius;
	private int height;
	private int deadHeight;
	private int cameraHeight;
	private int splashHeight;
	private int halfCameraSeparation;
	
	/**
	 * 	Constructor for creating a physics Entry from which one wants to 
	 * be able to both read from and write to...
	 * 
	 * @param c The Chunk this PXpx Entry is located in
	 */
	public PXpxEntry (Chunk c) {
		// Only the owning Chunk is stored here. Every value stays zero until read or readPhysics
		// fills it.
		super(c);
	}
	
	/**
	 * Reads a PXpx entry from the level data and stores it into a <code>PXpxEntry</code>
	 * @return <code>PXpxEntry</code> containing information regarding this PXpx
	 */
	public PXpxEntry read() {
		// The writer is reached through chunk, level and map data, so this entry must belong to a
		// chunk whose level has map data loaded. Reading begins wherever that writer currently
		// points, so the caller must position it at the start of this record first.
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		// The buffer holds exactly one record, so decoding starts at offset 0.
		byte[] d = new byte[ENTRY_LENGTH];
		
		mw.read(d);
		
		storeDataToFields(d, 0);
		return this;
	}
	
	/**
	 * Reads data and stores it to the appropriate fields
	 * @param d The byte array containing the actual physics data
	 * @param index Where to start reading in the byte array
	 */
	private void storeDataToFields(byte[] d, int index) {
		// Seeking to index lets the record sit anywhere inside a larger array. For example, index
		// 208 decodes the third of several back-to-back records (2 * 104).
		WrkArrayReader wrk = new WrkArrayReader(d);
		wrk.seek(index);
		
		// Each readInt consumes 4 bytes, so after the k-th value the position is index + 4k. After
		// all 26 values it is index + 104, which is what the length check expects.
		maximumForwardVelocity = wrk.readInt();
		maximumBackwardVelocity = wrk.readInt();
		maximumPerpendicularVelocity = wrk.readInt();
		acceleration = wrk.readInt();
		deceleration = wrk.readInt();
		airborneDeceleration = wrk.readInt();
		gravitationalAcceleration = wrk.readInt();
		climbingAcceleration = wrk.readInt();
		terminalVelocity = wrk.readInt();
		externalDeceleration = wrk.readInt();
		angularAcceleration = wrk.readInt();
		angularDeceleration = wrk.readInt();
		maximumAngularVelocity = wrk.readInt();
		angularRecenteringVelocity = wrk.readInt();
		fastAngularVelocity = wrk.readInt();
		fastAngularMaximum = wrk.readInt();
		maximumElevation = wrk.readInt();
		externalAngularDeceleration = wrk.readInt();
		stepDelta = wrk.readInt();
		stepAmplitude = wrk.readInt();
		radius = wrk.readInt();
		height = wrk.readInt();
		deadHeight = wrk.readInt();
		cameraHeight = wrk.readInt();
		splashHeight = wrk.readInt();
		halfCameraSeparation = wrk.readInt();
		
		// Compares the bytes read from index with ENTRY_LENGTH, so adding or dropping a field
		// without changing the constant is noticed.
		WadTool.checkEntryLength(wrk.getPosition() - index, ENTRY_LENGTH);
	}
	
    /**
     * Write the Entry to file
     * 
     */
	public void write() {
		// The parent's write runs before the data bytes are produced. Whatever it emits therefore
		// comes ahead of the 104 bytes sent to the MapWriter below.
		super.write();
		// Encoding happens before the writer is fetched, and the length check inside
		// getDataFromFields runs before anything is written here.
		byte[] d = getDataFromFields();
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		mw.write(d);
	}
	
	/**
	 * @return A byte array with the physics data
	 */
	private byte[] getDataFromFields() {
		// The buffer is sized exactly to one record, and the writer starts at position 0, so each
		// value lands at its own record offset.
		byte[] d = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(d);
		
		// This sequence must match the read sequence in storeDataToFields value for value. If two
		// lines were swapped, a read followed by a write would silently exchange those two
		// settings in the file.
		wrk.writeInt(getMaximumForwardVelocity());
		wrk.writeInt(getMaximumBackwardVelocity());
		wrk.writeInt(getMaximumPerpendicularVelocity());
		wrk.writeInt(getAcceleration());
		wrk.writeInt(getDeceleration());
		wrk.writeInt(getAirborneDeceleration());
		wrk.writeInt(getGravitationalAcceleration());
		wrk.writeInt(getClimbingAcceleration());
		wrk.writeInt(getTerminalVelocity());
		wrk.writeInt(getExternalDeceleration());
		wrk.writeInt(getAngularAcceleration());
		wrk.writeInt(getAngularDeceleration());
		wrk.writeInt(getMaximumAngularVelocity());
		wrk.writeInt(getAngularRecenteringVelocity());
		wrk.writeInt(getFastAngularVelocity());
		wrk.writeInt(getFastAngularMaximum());
		wrk.writeInt(getMaximumElevation());
		wrk.writeInt(getExternalAngularDeceleration());
		wrk.writeInt(getStepDelta());
		wrk.writeInt(getStepAmplitude());
		wrk.writeInt(getRadius());
		wrk.writeInt(getHeight());
		wrk.writeInt(getDeadHeight());
		wrk.writeInt(getCameraHeight());
		wrk.writeInt(getSplashHeight());
		wrk.writeInt(getHalfCameraSeparation());
		
		// The position here is absolute because writing began at 0. Twenty-six writes of 4 bytes
		// reach 104, which matches ENTRY_LENGTH.
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);
		return d;
	}
	
	//############################################################
	// Setters and getters
	//############################################################

	public int getAcceleration() {
		return acceleration;
	}

	/**
	 * Setters store any int unchanged, with no range check. write() encodes whatever values are
	 * held at the time it is called.
	 */
	public void setAcceleration(int acceleration) {
		this.acceleration = acceleration;
	}

	public int getAirborneDeceleration() {
		return airborneDeceleration;
	}

	public void setAirborneDeceleration(int airborneDeceleration) {
		this.airborneDeceleration = airborneDeceleration;
	}

	public int getAngularAcceleration() {
		return angularAcceleration;
	}

	public void setAngularAcceleration(int angularAcceleration) {
		this.angularAcceleration = angularAcceleration;
	}

	public int getAngularDeceleration() {
		return angularDeceleration;
	}

	public void setAngularDeceleration(int angularDeceleration) {
		this.angularDeceleration = angularDeceleration;
	}

	public int getAngularRecenteringVelocity() {
		return angularRecenteringVelocity;
	}

	public void setAngularRecenteringVelocity(int angularRecenteringVelocity) {
		this.angularRecenteringVelocity = angularRecenteringVelocity;
	}

	public int getCameraHeight() {
		return cameraHeight;
	}

	public void setCameraHeight(int cameraHeight) {
		this.cameraHeight = cameraHeight;
	}

	public int getClimbingAcceleration() {
		return climbingAcceleration;
	}

	public void setClimbingAcceleration(int climbingAcceleration) {
		this.climbingAcceleration = climbingAcceleration;
	}

	public int getDeadHeight() {
		return deadHeight;
	}

	public void setDeadHeight(int deadHeight) {
		this.deadHeight = deadHeight;
	}

	public int getDeceleration() {
		return deceleration;
	}

	public void setDeceleration(int deceleration) {
		this.deceleration = deceleration;
	}

	public int getExternalAngularDeceleration() {
		return externalAngularDeceleration;
	}

	public void setExternalAngularDeceleration(int externalAngularDeceleration) {
		this.externalAngularDeceleration = externalAngularDeceleration;
	}

	public int getExternalDeceleration() {
		return externalDeceleration;
	}

	public void setExternalDeceleration(int externalDeceleration) {
		this.externalDeceleration = externalDeceleration;
	}

	public int getFastAngularMaximum() {
		return fastAngularMaximum;
	}

	public void setFastAngularMaximum(int fastAngularMaximum) {
		this.fastAngularMaximum = fastAngularMaximum;
	}

	public int getFastAngularVelocity() {
		return fastAngularVelocity;
	}

	public void setFastAngularVelocity(int fastAngularVelocity) {
		this.fastAngularVelocity = fastAngularVelocity;
	}

	public int getGravitationalAcceleration() {
		return gravitationalAcceleration;
	}

	public void setGravitationalAcceleration(int gravitationalAcceleration) {
		this.gravitationalAcceleration = gravitationalAcceleration;
	}

	public int getHalfCameraSeparation() {
		return halfCameraSeparation;
	}

	public void setHalfCameraSeparation(int halfCameraSeparation) {
		this.halfCameraSeparation = halfCameraSeparation;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getMaximumAngularVelocity() {
		return maximumAngularVelocity;
	}

	public void setMaximumAngularVelocity(int maximumAngularVelocity) {
		this.maximumAngularVelocity = maximumAngularVelocity;
	}

	public int getMaximumBackwardVelocity() {
		return maximumBackwardVelocity;
	}

	public void setMaximumBackwardVelocity(int maximumBackwardVelocity) {
		this.maximumBackwardVelocity = maximumBackwardVelocity;
	}

	public int getMaximumElevation() {
		return maximumElevation;
	}

	public void setMaximumElevation(int maximumElevation) {
		this.maximumElevation = maximumElevation;
	}

	public int getMaximumForwardVelocity() {
		return maximumForwardVelocity;
	}

	public void setMaximumForwardVelocity(int maximumForwardVelocity) {
		this.maximumForwardVelocity = maximumForwardVelocity;
	}

	public int getMaximumPerpendicularVelocity() {
		return maximumPerpendicularVelocity;
	}

	public void setMaximumPerpendicularVelocity(int maximumPerpendicularVelocity) {
		this.maximumPerpendicularVelocity = maximumPerpendicularVelocity;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getSplashHeight() {
		return splashHeight;
	}

	public void setSplashHeight(int splashHeight) {
		this.splashHeight = splashHeight;
	}

	public int getStepAmplitude() {
		return stepAmplitude;
	}

	public void setStepAmplitude(int stepAmplitude) {
		this.stepAmplitude = stepAmplitude;
	}

	public int getStepDelta() {
		return stepDelta;
	}

	public void setStepDelta(int stepDelta) {
		this.stepDelta = stepDelta;
	}

	public int getTerminalVelocity() {
		return terminalVelocity;
	}

	public void setTerminalVelocity(int terminalVelocity) {
		this.terminalVelocity = terminalVelocity;
	}

	/**
	 * Decodes from the caller's array without touching the MapWriter. The array must hold at least
	 * index + 104 bytes for all 26 values to be read. Unlike read(), it returns nothing, so the
	 * caller keeps its own reference to this entry.
	 */
	public void readPhysics(byte[] d, int index)
	{
		storeDataToFields(d, index);
	}
}
