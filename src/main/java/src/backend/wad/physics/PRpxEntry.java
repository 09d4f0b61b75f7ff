package src.backend.wad.physics;

import java.io.Serializable;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.wad.WadTool;

/**
 * 	The <code>PRpxEntry</code> class represents a projectile object
 */
public class PRpxEntry
	extends
		Entry
	implements
		Serializable
{
	
	public static final short FLAG_DAMAGE_IS_ALIEN = 0x0001;
	
	/**	The number of bytes occupied by a single entry */
	public static final int ENTRY_LENGTH = 48;
	
	// The values of all the members
	private short collection;
	private short shape;
	private short detonationEffect;
	private short mediaDetonationEffect;
	private short contrailEffect;
	private short ticksBetweenContrails;
	private short maximumContrails;
	private short mediaProjectilePromotion;
	private short radius;
	private short areaOfEffect;
	private DamageDefinition damage;
	private int flags;
	private short speed;
	private short maximumRange;
	private int soundPitch;
	private short flybySound;
	private short reboundSound;
		
	/**
	 * 	Default Constructor, passing in a Chunk in which the entry will reside
	 * @param chunk The Chunk that the entry must be related to
	 */
	public PRpxEntry(Chunk chunk) 
	{
		super(chunk);
	}
	
	/**
	 * Reads a PRpx entry from the data and stores it into a <code>PRpxEntry</code>
	 * @param d byte array that contains the PRpx data
	 * @param index index in the byte array to start reading
	 */
	public PRpxEntry readPhysics(byte[] d, int index) {
		// Reads from a caller-supplied array instead of the map writer, so the array must hold at
		// least index + 48 bytes.
		storeDataToFields(d, index);
		return this;
	}
	
	/**
	 * Reads a PRpx entry from the level data and stores it into a <code>PRpxEntry</code>
	 * @return <code>PRpxEntry</code> containing information regarding this PRpx
	 */
	public PRpxEntry read() {
		// Consumes exactly ENTRY_LENGTH bytes from the map writer's current position, so the
		// caller must have positioned it at the start of this entry.
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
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
		WrkArrayReader wrk = new WrkArrayReader(d);
		wrk.seek(index);
		
		// Field order and widths must match getDataFromFields exactly: ten shorts (20 bytes),
		// damage as four shorts and an int (12, total 32), flags (36), speed and range (40), pitch
		// (44), two sounds (48).
		collection = wrk.readShort();
		shape = wrk.readShort();
		detonationEffect = wrk.readShort();
		mediaDetonationEffect = wrk.readShort();
		contrailEffect = wrk.readShort();
		ticksBetweenContrails = wrk.readShort();
		maximumContrails = wrk.readShort();
		mediaProjectilePromotion = wrk.readShort();
		radius = wrk.readShort();
		areaOfEffect = wrk.readShort();
		
		// A fresh DamageDefinition is made on every read, so an object obtained earlier from
		// getDamage is not updated by a later read.
		damage = new DamageDefinition();
		damage.setType(wrk.readShort());
		damage.setFlags(wrk.readShort());
		damage.setBase(wrk.readShort());
		damage.setRandom(wrk.readShort());
		damage.setScale(wrk.readInt());
		
		flags = wrk.readInt();
		
		speed = wrk.readShort();
		maximumRange = wrk.readShort();
		
		soundPitch = wrk.readInt();
		flybySound = wrk.readShort();
		reboundSound = wrk.readShort();
		
		// Compares the bytes read from index with ENTRY_LENGTH, so a field list that no longer
		// sums to 48 bytes is noticed.
		WadTool.checkEntryLength(wrk.getPosition() - index, ENTRY_LENGTH);
	}
	
    /**
     * Write the Entry to file
     * 
     */
	public void write() {
		// The parent's write runs first, so anything it emits precedes this entry's 48 bytes.
		super.write();
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] d = getDataFromFields();
		mw.write(d);
	}
	
	/**
	 * @return A byte array with the physics data
	 */
	private byte[] getDataFromFields() {
		byte[] d = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(d);
		
		// The packed collection value is written as stored; using getCollection here would drop
		// the CLUT part.
		wrk.writeShort(collection);
		wrk.writeShort(shape);
		wrk.writeShort(getDetonationEffect());
		wrk.writeShort(getMediaDetonationEffect());
		wrk.writeShort(getContrailEffect());
		wrk.writeShort(getTicksBetweenContrails());
		wrk.writeShort(getMaximumContrails());
		wrk.writeShort(getMediaProjectilePromotion());
		wrk.writeShort(getRadius());
		wrk.writeShort(getAreaOfEffect());
		
		// damage must not be null here, or write throws NullPointerException, as it does on an
		// entry that was never read and never given a DamageDefinition.
		wrk.writeShort(damage.getType());
		wrk.writeShort(damage.getFlags());
		wrk.writeShort(damage.getBase());
		wrk.writeShort(damage.getRandom());
		wrk.writeInt(damage.getScale());
		
		wrk.writeInt(getFlags());
		
		wrk.writeShort(getSpeed());
		wrk.writeShort(getMaximumRange());
		
		wrk.writeInt(getSoundPitch());
		wrk.writeShort(getFlybySound());
		wrk.writeShort(getReboundSound());
		
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);
		return d;
	}

	//###########################################################	
	// All the getters and setters
	//###########################################################

	public short getAreaOfEffect() {
		return areaOfEffect;
	}

	public void setAreaOfEffect(short areaOfEffect) {
		this.areaOfEffect = areaOfEffect;
	}

	/**
	 * collection holds a value packing both collection and CLUT; this getter unpacks only the
	 * collection part.
	 */
	public short getCollection() {
		return WadTool.getCollectionFromBuiltCollection(collection);
	}

	public void setCollection(short col) {
		// Rebuilds the packed value with the current CLUT, so the CLUT survives a collection
		// change; setCLUT likewise keeps the collection.
		collection = WadTool.getBuiltCollection(col, getCLUT());
	}

	public short getCLUT() {
		return WadTool.getCLUTFromBuiltCollection(collection);
	}

	public void setCLUT(short clut) {
		collection = WadTool.getBuiltCollection(getCollection(), clut);
	}

	public short getContrailEffect() {
		return contrailEffect;
	}

	public void setContrailEffect(short contrailEffect) {
		this.contrailEffect = contrailEffect;
	}

	public DamageDefinition getDamage() {
		return damage;
	}

	public void setDamage(DamageDefinition damage) {
		this.damage = damage;
	}

	public short getDetonationEffect() {
		return detonationEffect;
	}

	public void setDetonationEffect(short detonationEffect) {
		this.detonationEffect = detonationEffect;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public short getFlybySound() {
		return flybySound;
	}

	public void setFlybySound(short flybySound) {
		this.flybySound = flybySound;
	}

	public short getMaximumContrails() {
		return maximumContrails;
	}

	public void setMaximumContrails(short maximumContrails) {
		this.maximumContrails = maximumContrails;
	}

	public short getMaximumRange() {
		return maximumRange;
	}

	public void setMaximumRange(short maximumRange) {
		this.maximumRange = maximumRange;
	}

	public short getMediaDetonationEffect() {
		return mediaDetonationEffect;
	}

	public void setMediaDetonationEffect(short mediaDetonationEffect) {
		this.mediaDetonationEffect = mediaDetonationEffect;
	}

	public short getMediaProjectilePromotion() {
		return mediaProjectilePromotion;
	}

	public void setMediaProjectilePromotion(short mediaProjectilePromotion) {
		this.mediaProjectilePromotion = mediaProjectilePromotion;
	}

	public short getRadius() {
		return radius;
	}

	public void setRadius(short radius) {
		this.radius = radius;
	}

	public short getReboundSound() {
		return reboundSound;
	}

	public void setReboundSound(short reboundSound) {
		this.reboundSound = reboundSound;
	}

	public short getShape() {
		return shape;
	}

	public void setShape(short shape) {
		this.shape = shape;
	}

	public int getSoundPitch() {
		return soundPitch;
	}

	public void setSoundPitch(int soundPitch) {
		this.soundPitch = soundPitch;
	}

	public short getSpeed() {
		return speed;
	}

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public short getTicksBetweenContrails() {
		return ticksBetweenContrails;
	}

	public void setTicksBetweenContrails(short ticksBetweenContrails) {
		this.ticksBetweenContrails = ticksBetweenContrails;
	}
}
