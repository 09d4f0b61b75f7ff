/*
 * Holds one monster physics record of 156 bytes and converts it between raw bytes and typed
 * fields. Bytes come either from a caller's buffer at an offset (readPhysics) or from the level's
 * MapWriter at its current position (read), and both paths go through storeDataToFields. write
 * goes the other way, serializing through getDataFromFields back to the MapWriter. The read and
 * write paths walk the fields in the same fixed order, so the on-disk layout exists only as that
 * shared sequence. The collection field packs a collection number and a CLUT together; the
 * accessors split and rebuild it through WadTool.
 */
package src.backend.wad.physics;

import java.io.Serializable;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.wad.WadTool;

public class MNpxEntry extends Entry implements Serializable {

	/**
	 *  The monster can fly up or down
	 */
	public static final int FLAG_FLY_BIT = 0x01;
	
	/**
	 *  The monster knows all sectors of every inside polygon and floats over them
	 */
	public static final int FLAG_ALIEN_BIT = 0x02;
	
	/**
	 *  The monster will float at its <i>preferred_hovering_height</i> over the polygon floor
	 */
	public static final int FLAG_FLOAT_BIT = 0x06;
	
	/**
	 *  The monster is invisible
	 */
	public static final int FLAG_INVISIBLE_BIT = 0x09;
	
	/**
	 *  When the monster is invisible, it is only <i>subtly</i> invisible, e.g. it can be seen faintly by the player when it is under liquid
	 */
	public static final int FLAG_SUBTLY_INVISIBLE_BIT = 0x0a;
	
	/**
	 *  The monster uses berserker AI, which causes it to constantly fight and it won't ever retreat
	 */
	public static final int FLAG_BERSERKER_BIT = 0x0c;
	
	/**
	 * Size of one record in bytes, counting a short as two bytes and an int as four. That gives 4
	 * for collection and vitality, 28 for the seven ints, 30 for the fifteen sound and size
	 * shorts, and 4 for externalVelocityScale. Then 26 for the thirteen effect and motion shorts,
	 * 12 for shrapnelDamage, 20 for the ten shape and frequency shorts, and 16 for each attack,
	 * totalling 156. Both serializers pass their byte count to WadTool.checkEntryLength against
	 * this value.
	 */
	public static final int ENTRY_LENGTH = 156;
	
	/**
	 * Packed value holding both a collection and a CLUT; it is read and written raw, but the
	 * public accessors only expose its two halves through WadTool.
	 */
	private short collection;
	private short vitality;
	/**
	 * Stored as a four-byte word, like weaknesses, flags, _class, friends, enemies and soundPitch;
	 * this class copies these through unchanged without interpreting their bits.
	 */
	private int immunities;
	private int weaknesses;
	private int flags;
	private int _class;
	private int friends;
	private int enemies;
	private int soundPitch;
	private short activationSound;
	private short friendlyActivationSound;
	private short clearSound; 
	private short killSound;
	private short apologySound;
	private short friendlyFireSound;
	private short flamingSound;
	private short randomSound;
	private short randomSoundMask;
	private short carryingItemType;
	private short radius;
	private short height;
	private short preferredHoverHeight;
	private short minimumLedgeDelta;
	private short maximumLedgeDelta;
	private int externalVelocityScale;
	private short impactEffect;
	private short meleeImpactEffect;
	private short contrailEffect;
	private short halfVisualArc;
	private short halfVerticalVisualArc;
	private short visualRange;
	private short darkVisualRange;
	private short intelligence;
	private short speed;
	private short gravity;
	private short terminalVelocity;
	private short doorRetryMask;
	private short shrapnelRadius;
	/**
	 * Nested record read inline as four shorts followed by one int, 12 bytes in all.
	 */
	private DamageDefinition shrapnelDamage;
	private short hitShapes;
	private short hardDyingShapes;
	private short softDyingShapes;
	private short hardDeadShapes;
	private short softDeadShapes;
	private short stationaryShapes;
	private short movingShapes;
	private short teleportInShapes;
	private short teleportOutShapes;
	private short attackFrequency;
	/**
	 * Both attack records are read inline as eight shorts each, melee before ranged.
	 */
	private AttackDefinition meleeAttack;
	private AttackDefinition rangedAttack;
	
	/**
	 * The chunk is kept so read and write can reach the level's MapWriter through it; no fields
	 * are filled until read or readPhysics runs.
	 */
	public MNpxEntry(Chunk chunk) {
		super(chunk);
	}

	/**
	 * Parses from a buffer the caller already filled, e.g. MnpxChunk passes offset 156 * i for the
	 * i-th record, and returns this so construction and parsing can be chained.
	 */
	public MNpxEntry readPhysics(byte[] data, int offset) {
		storeDataToFields(data, offset);
		return this;
	}
	
	/**
	 * Reads exactly ENTRY_LENGTH bytes from wherever the MapWriter currently stands, so the caller
	 * must seek to the record's start first; MnpxChunk.read does this before each entry.
	 */
	public MNpxEntry read() {
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		mw.read(data);
		storeDataToFields(data, 0);
		return this;
	}
	
	/**
	 * The read order here must stay identical to the write order in getDataFromFields; moving,
	 * adding or resizing one field shifts every later field on a round trip.
	 */
	private void storeDataToFields(byte[] data, int offset) {
		WrkArrayReader wrk = new WrkArrayReader(data);
		// Positioning the reader at offset lets one buffer hold many records back to back.
		wrk.seek(offset);

		// The first short is kept in its packed form; it is split only when getCollection or
		// getCLUT is called.
		collection = wrk.readShort();
		vitality = wrk.readShort();
		immunities = wrk.readInt();
		weaknesses = wrk.readInt();
		flags = wrk.readInt();
		_class = wrk.readInt();
		friends = wrk.readInt();
		enemies = wrk.readInt();
		soundPitch = wrk.readInt();
		activationSound = wrk.readShort();
		friendlyActivationSound = wrk.readShort();
		clearSound = wrk.readShort(); 
		killSound = wrk.readShort();
		apologySound = wrk.readShort();
		friendlyFireSound = wrk.readShort();
		flamingSound = wrk.readShort();
		randomSound = wrk.readShort();
		randomSoundMask = wrk.readShort();
		carryingItemType = wrk.readShort();
		radius = wrk.readShort();
		height = wrk.readShort();
		preferredHoverHeight = wrk.readShort();
		minimumLedgeDelta = wrk.readShort();
		maximumLedgeDelta = wrk.readShort();
		externalVelocityScale = wrk.readInt();
		impactEffect = wrk.readShort();
		meleeImpactEffect = wrk.readShort();
		contrailEffect = wrk.readShort();
		halfVisualArc = wrk.readShort();
		halfVerticalVisualArc = wrk.readShort();
		visualRange = wrk.readShort();
		darkVisualRange = wrk.readShort();
		intelligence = wrk.readShort();
		speed = wrk.readShort();
		gravity = wrk.readShort();
		terminalVelocity = wrk.readShort();
		doorRetryMask = wrk.readShort();
		shrapnelRadius = wrk.readShort();
		
		// New objects are created on each parse rather than updating existing ones, so a reference
		// obtained earlier from getShrapnelDamage or an attack getter keeps the old values after a
		// re-read.
		shrapnelDamage = new DamageDefinition();
		shrapnelDamage.setType(wrk.readShort());
		shrapnelDamage.setFlags(wrk.readShort());
		shrapnelDamage.setBase(wrk.readShort());
		shrapnelDamage.setRandom(wrk.readShort());
		shrapnelDamage.setScale(wrk.readInt());
		
		hitShapes = wrk.readShort();
		hardDyingShapes = wrk.readShort();
		softDyingShapes = wrk.readShort();
		hardDeadShapes = wrk.readShort();
		softDeadShapes = wrk.readShort();
		stationaryShapes = wrk.readShort();
		movingShapes = wrk.readShort();
		teleportInShapes = wrk.readShort();
		teleportOutShapes = wrk.readShort();
		attackFrequency = wrk.readShort();
		
		meleeAttack = new AttackDefinition();
		meleeAttack.setType(wrk.readShort());
		meleeAttack.setRepetitions(wrk.readShort());
		meleeAttack.setError(wrk.readShort());
		meleeAttack.setRange(wrk.readShort());
		meleeAttack.setAttackShape(wrk.readShort());
		meleeAttack.setDx(wrk.readShort());
		meleeAttack.setDy(wrk.readShort());
		meleeAttack.setDz(wrk.readShort());
		
		rangedAttack = new AttackDefinition();
		rangedAttack.setType(wrk.readShort());
		rangedAttack.setRepetitions(wrk.readShort());
		rangedAttack.setError(wrk.readShort());
		rangedAttack.setRange(wrk.readShort());
		rangedAttack.setAttackShape(wrk.readShort());
		rangedAttack.setDx(wrk.readShort());
		rangedAttack.setDy(wrk.readShort());
		rangedAttack.setDz(wrk.readShort());
		
		// Subtracting offset measures only this record's bytes, so the check works the same for
		// the first record in a buffer and for later ones.
		WadTool.checkEntryLength(wrk.getPosition() - offset, ENTRY_LENGTH);
	}
	
	/**
	 * Returns the raw four-byte value; the leading underscore is there because class is a reserved
	 * word in Java.
	 */
	public int get_class() {
		return _class;
	}

	public void set_class(int _class) {
		this._class = _class;
	}

	public short getActivationSound() {
		return activationSound;
	}

	public void setActivationSound(short activationSound) {
		this.activationSound = activationSound;
	}

	public short getApologySound() {
		return apologySound;
	}

	public void setApologySound(short apologySound) {
		this.apologySound = apologySound;
	}

	public short getAttackFrequency() {
		return attackFrequency;
	}

	public void setAttackFrequency(short attackFrequency) {
		this.attackFrequency = attackFrequency;
	}

	public short getCarryingItemType() {
		return carryingItemType;
	}

	public void setCarryingItemType(short carryingItemType) {
		this.carryingItemType = carryingItemType;
	}

	public short getClearSound() {
		return clearSound;
	}

	public void setClearSound(short clearSound) {
		this.clearSound = clearSound;
	}

	/**
	 * Returns only the collection half of the packed field, not the raw stored value.
	 */
	public short getCollection() {
		return WadTool.getCollectionFromBuiltCollection(collection);
	}

	/**
	 * The current CLUT is fetched before repacking so that changing the collection keeps the CLUT
	 * already stored; reading it after the assignment would lose it.
	 */
	public void setCollection(short collection) {
		short clut = getCLUT();
		this.collection = WadTool.getBuiltCollection(collection, clut);
	}

	/**
	 * Extracts the CLUT half of the packed collection field through WadTool.
	 */
	public short getCLUT() {
		return WadTool.getCLUTFromBuiltCollection(collection);
	}
	
	/**
	 * Reads the collection half first and repacks it with the new CLUT, leaving the collection
	 * unchanged.
	 */
	public void setCLUT(short clut) {
		short col = getCollection();
		collection = WadTool.getBuiltCollection(col, clut);
	}

	public short getContrailEffect() {
		return contrailEffect;
	}

	public void setContrailEffect(short contrailEffect) {
		this.contrailEffect = contrailEffect;
	}

	public short getDarkVisualRange() {
		return darkVisualRange;
	}

	public void setDarkVisualRange(short darkVisualRange) {
		this.darkVisualRange = darkVisualRange;
	}

	public short getDoorRetryMask() {
		return doorRetryMask;
	}

	public void setDoorRetryMask(short doorRetryMask) {
		this.doorRetryMask = doorRetryMask;
	}

	public int getEnemies() {
		return enemies;
	}

	public void setEnemies(int enemies) {
		this.enemies = enemies;
	}

	public int getExternalVelocityScale() {
		return externalVelocityScale;
	}

	public void setExternalVelocityScale(int externalVelocityScale) {
		this.externalVelocityScale = externalVelocityScale;
	}

	/**
	 * Returns the whole word; no single flag is isolated here.
	 */
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public short getFlamingSound() {
		return flamingSound;
	}

	public void setFlamingSound(short flamingSound) {
		this.flamingSound = flamingSound;
	}

	public short getFriendlyActivationSound() {
		return friendlyActivationSound;
	}

	public void setFriendlyActivationSound(short friendlyActivationSound) {
		this.friendlyActivationSound = friendlyActivationSound;
	}

	public short getFriendlyFireSound() {
		return friendlyFireSound;
	}

	public void setFriendlyFireSound(short friendlyFireSound) {
		this.friendlyFireSound = friendlyFireSound;
	}

	public int getFriends() {
		return friends;
	}

	public void setFriends(int friends) {
		this.friends = friends;
	}

	public short getGravity() {
		return gravity;
	}

	public void setGravity(short gravity) {
		this.gravity = gravity;
	}

	public short getHalfVerticalVisualArc() {
		return halfVerticalVisualArc;
	}

	public void setHalfVerticalVisualArc(short halfVerticalVisualArc) {
		this.halfVerticalVisualArc = halfVerticalVisualArc;
	}

	public short getHalfVisualArc() {
		return halfVisualArc;
	}

	public void setHalfVisualArc(short halfVisualArc) {
		this.halfVisualArc = halfVisualArc;
	}

	public short getHardDeadShapes() {
		return hardDeadShapes;
	}

	public void setHardDeadShapes(short hardDeadShapes) {
		this.hardDeadShapes = hardDeadShapes;
	}

	public short getHardDyingShapes() {
		return hardDyingShapes;
	}

	public void setHardDyingShapes(short hardDyingShapes) {
		this.hardDyingShapes = hardDyingShapes;
	}

	public short getHeight() {
		return height;
	}

	public void setHeight(short height) {
		this.height = height;
	}

	public short getHitShapes() {
		return hitShapes;
	}

	public void setHitShapes(short hitShapes) {
		this.hitShapes = hitShapes;
	}

	public int getImmunities() {
		return immunities;
	}

	public void setImmunities(int immunities) {
		this.immunities = immunities;
	}

	public short getImpactEffect() {
		return impactEffect;
	}

	public void setImpactEffect(short impactEffect) {
		this.impactEffect = impactEffect;
	}

	public short getIntelligence() {
		return intelligence;
	}

	public void setIntelligence(short intelligence) {
		this.intelligence = intelligence;
	}

	public short getKillSound() {
		return killSound;
	}

	public void setKillSound(short killSound) {
		this.killSound = killSound;
	}

	public short getMaximumLedgeDelta() {
		return maximumLedgeDelta;
	}

	public void setMaximumLedgeDelta(short maximumLedgeDelta) {
		this.maximumLedgeDelta = maximumLedgeDelta;
	}

	public AttackDefinition getMeleeAttack() {
		return meleeAttack;
	}

	/**
	 * Stores the given object by reference, so later edits to that object change what write emits.
	 */
	public void setMeleeAttack(AttackDefinition meleeAttack) {
		this.meleeAttack = meleeAttack;
	}

	public short getMeleeImpactEffect() {
		return meleeImpactEffect;
	}

	public void setMeleeImpactEffect(short meleeImpactEffect) {
		this.meleeImpactEffect = meleeImpactEffect;
	}

	public short getMinimumLedgeDelta() {
		return minimumLedgeDelta;
	}

	public void setMinimumLedgeDelta(short minimumLedgeDelta) {
		this.minimumLedgeDelta = minimumLedgeDelta;
	}

	public short getMovingShapes() {
		return movingShapes;
	}

	public void setMovingShapes(short movingShapes) {
		this.movingShapes = movingShapes;
	}

	public short getPreferredHoverHeight() {
		return preferredHoverHeight;
	}

	public void setPreferredHoverHeight(short preferredHoverHeight) {
		this.preferredHoverHeight = preferredHoverHeight;
	}

	public short getRadius() {
		return radius;
	}

	public void setRadius(short radius) {
		this.radius = radius;
	}

	public short getRandomSound() {
		return randomSound;
	}

	public void setRandomSound(short randomSound) {
		this.randomSound = randomSound;
	}

	public short getRandomSoundMask() {
		return randomSoundMask;
	}

	public void setRandomSoundMask(short randomSoundMask) {
		this.randomSoundMask = randomSoundMask;
	}

	public AttackDefinition getRangedAttack() {
		return rangedAttack;
	}

	public void setRangedAttack(AttackDefinition rangedAttack) {
		this.rangedAttack = rangedAttack;
	}

	/**
	 * Returns the live object, so changes made through it are serialized by the next write.
	 */
	public DamageDefinition getShrapnelDamage() {
		return shrapnelDamage;
	}

	public void setShrapnelDamage(DamageDefinition shrapnelDamage) {
		this.shrapnelDamage = shrapnelDamage;
	}

	public short getShrapnelRadius() {
		return shrapnelRadius;
	}

	public void setShrapnelRadius(short shrapnelRadius) {
		this.shrapnelRadius = shrapnelRadius;
	}

	public short getSoftDeadShapes() {
		return softDeadShapes;
	}

	public void setSoftDeadShapes(short softDeadShapes) {
		this.softDeadShapes = softDeadShapes;
	}

	public short getSoftDyingShapes() {
		return softDyingShapes;
	}

	public void setSoftDyingShapes(short softDyingShapes) {
		this.softDyingShapes = softDyingShapes;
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

	public short getStationaryShapes() {
		return stationaryShapes;
	}

	public void setStationaryShapes(short stationaryShapes) {
		this.stationaryShapes = stationaryShapes;
	}

	public short getTeleportInShapes() {
		return teleportInShapes;
	}

	public void setTeleportInShapes(short teleportInShapes) {
		this.teleportInShapes = teleportInShapes;
	}

	public short getTeleportOutShapes() {
		return teleportOutShapes;
	}

	public void setTeleportOutShapes(short teleportOutShapes) {
		this.teleportOutShapes = teleportOutShapes;
	}

	public short getTerminalVelocity() {
		return terminalVelocity;
	}

	public void setTerminalVelocity(short terminalVelocity) {
		this.terminalVelocity = terminalVelocity;
	}

	public short getVisualRange() {
		return visualRange;
	}

	public void setVisualRange(short visualRange) {
		this.visualRange = visualRange;
	}

	public short getVitality() {
		return vitality;
	}

	public void setVitality(short vitality) {
		this.vitality = vitality;
	}

	public int getWeaknesses() {
		return weaknesses;
	}

	public void setWeaknesses(int weaknesses) {
		this.weaknesses = weaknesses;
	}

	/**
	 * Serializes into a fresh buffer first, then writes it at the MapWriter's current position.
	 * MnpxChunk.write seeks once and relies on each entry advancing the writer by exactly
	 * ENTRY_LENGTH bytes, so the next record lands right after it.
	 */
	@Override
	public void write() {
		byte [] data = getDataFromFields();
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		mw.write(data);
	}
	
	/**
	 * Fills a zeroed 156-byte buffer in the same order storeDataToFields reads, writing collection
	 * in its packed form. shrapnelDamage, meleeAttack and rangedAttack must be non-null here,
	 * which a prior read, readPhysics or the matching setters provide.
	 */
	private byte[] getDataFromFields() {
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);
		
		wrk.writeShort(collection);
		wrk.writeShort(vitality);
		wrk.writeInt(immunities);
		wrk.writeInt(weaknesses);
		wrk.writeInt(flags);
		wrk.writeInt(_class);
		wrk.writeInt(friends);
		wrk.writeInt(enemies);
		wrk.writeInt(soundPitch);
		wrk.writeShort(activationSound);
		wrk.writeShort(friendlyActivationSound);
		wrk.writeShort(clearSound);
		wrk.writeShort(killSound);
		wrk.writeShort(apologySound);
		wrk.writeShort(friendlyFireSound);
		wrk.writeShort(flamingSound);
		wrk.writeShort(randomSound);
		wrk.writeShort(randomSoundMask);
		wrk.writeShort(carryingItemType);
		wrk.writeShort(radius);
		wrk.writeShort(height);
		wrk.writeShort(preferredHoverHeight);
		wrk.writeShort(minimumLedgeDelta);
		wrk.writeShort(maximumLedgeDelta);
		wrk.writeInt(externalVelocityScale);
		wrk.writeShort(impactEffect);
		wrk.writeShort(meleeImpactEffect);
		wrk.writeShort(contrailEffect);
		wrk.writeShort(halfVisualArc);
		wrk.writeShort(halfVerticalVisualArc);
		wrk.writeShort(visualRange);
		wrk.writeShort(darkVisualRange);
		wrk.writeShort(intelligence);
		wrk.writeShort(speed);
		wrk.writeShort(gravity);
		wrk.writeShort(terminalVelocity);
		wrk.writeShort(doorRetryMask);
		wrk.writeShort(shrapnelRadius);
		
		wrk.writeShort(shrapnelDamage.getType());
		wrk.writeShort(shrapnelDamage.getFlags());
		wrk.writeShort(shrapnelDamage.getBase());
		wrk.writeShort(shrapnelDamage.getRandom());
		wrk.writeInt(shrapnelDamage.getScale());
		
		wrk.writeShort(hitShapes);
		wrk.writeShort(hardDyingShapes);
		wrk.writeShort(softDyingShapes);
		wrk.writeShort(hardDeadShapes);
		wrk.writeShort(softDeadShapes);
		wrk.writeShort(stationaryShapes);
		wrk.writeShort(movingShapes);
		wrk.writeShort(teleportInShapes);
		wrk.writeShort(teleportOutShapes);
		wrk.writeShort(attackFrequency);
		
		wrk.writeShort(meleeAttack.getType());
		wrk.writeShort(meleeAttack.getRepetitions());
		wrk.writeShort(meleeAttack.getError());
		wrk.writeShort(meleeAttack.getRange());
		wrk.writeShort(meleeAttack.getAttackShape());
		wrk.writeShort(meleeAttack.getDx());
		wrk.writeShort(meleeAttack.getDy());
		wrk.writeShort(meleeAttack.getDz());
		
		wrk.writeShort(rangedAttack.getType());
		wrk.writeShort(rangedAttack.getRepetitions());
		wrk.writeShort(rangedAttack.getError());
		wrk.writeShort(rangedAttack.getRange());
		wrk.writeShort(rangedAttack.getAttackShape());
		wrk.writeShort(rangedAttack.getDx());
		wrk.writeShort(rangedAttack.getDy());
		wrk.writeShort(rangedAttack.getDz());
		
		// The reader started at position zero, so its position equals the number of bytes written.
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);
		
		return data;
	}
	
}
