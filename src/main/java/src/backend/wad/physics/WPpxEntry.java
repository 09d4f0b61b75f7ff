/*
 * Maps one 134-byte weapon record to typed fields and back. read() takes ENTRY_LENGTH bytes from
 * the level's map writer at its current position, and storeDataToFields() decodes them in a fixed
 * order. write() encodes the fields through getDataFromFields() in that same order and writes them
 * at the writer's current position, so the owning chunk must seek before either call. Two
 * TriggerDefinition blocks follow the weapon fields. The collection field keeps a combined value
 * built by WadTool from a collection and a CLUT, and the accessors split or rebuild it.
 */
package src.backend.wad.physics;

import java.io.Serializable;

import src.backend.Chunk;
import src.backend.Entry;
import src.backend.MapWriter;
import src.backend.WrkArrayReader;
import src.backend.wad.WadTool;

public class WPpxEntry extends Entry  implements Serializable {

	/**
	 * Follows from the layout below: 17 shorts and 7 ints make 62 bytes of weapon fields, and 2
	 * triggers of 18 shorts each add 72, giving 134 with 2-byte shorts and 4-byte ints.
	 */
	public static final int ENTRY_LENGTH = 134;
	/**
	 * Sets the size of weaponsByTrigger and how many trigger blocks are read and written; each
	 * trigger adds 36 bytes, which ENTRY_LENGTH must account for.
	 */
	private static final int NUMBER_OF_TRIGGERS = 2;
	private short itemType = 0;
	private short powerupType = 0;
	private short weaponClass = 0;
	private short flags = 0;
	private int firingLightIntensity = 0;
	private short firingIntensityDecayTicks = 0;
	private int idleHeight = 0;
	private int bobAmplitude = 0;
	private int kickHeight = 0;
	private int reloadHeight = 0;
	private int idleWidth = 0;
	private int horizontalAmplitude = 0;
	/**
	 * Holds the combined collection-and-CLUT value as stored in the record, not the plain
	 * collection number that getCollection() returns.
	 */
	private short collection = 0;
	private short idleShape = 0;
	private short firingShape = 0;
	private short reloadingShape = 0;
	private short chargingShape = 0;
	private short chargedShape = 0;
	private short readyTicks = 0;
	private short awaitReloadTicks = 0;
	private short loadingTicks = 0;
	private short finishLoadingTicks = 0;
	private short powerupTicks = 0;
	private TriggerDefinition weaponsByTrigger[] = new TriggerDefinition[NUMBER_OF_TRIGGERS];


	/**
	 * Filling both slots here keeps the getters and getDataFromFields() from meeting null triggers
	 * on an entry that was never read.
	 */
	public WPpxEntry(Chunk chunk) {
		super(chunk);
		for(int i = 0; i < weaponsByTrigger.length; i++)
			weaponsByTrigger[i] = new TriggerDefinition();
	}
	/**
	 * Reads from wherever the map writer currently points; WppxChunk.read() seeks to this entry's
	 * slot first. Returns this so calls can be chained.
	 */
	public WPpxEntry read() {
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		byte[] data = new byte[ENTRY_LENGTH];
		mw.read(data);
		storeDataToFields(data, 0);
		return this;
	}

	/**
	 * The field order here must match getDataFromFields() exactly, because both walk the same byte
	 * layout; moving one field shifts every field after it.
	 */
	private void storeDataToFields(byte[] data, final int offset) {
		WrkArrayReader wrk = new WrkArrayReader(data);

		wrk.seek(offset);
		itemType = wrk.readShort();
		powerupType = wrk.readShort();
		weaponClass = wrk.readShort();
		flags = wrk.readShort();
		firingLightIntensity = wrk.readInt();
		firingIntensityDecayTicks = wrk.readShort();
		idleHeight = wrk.readInt();
		bobAmplitude = wrk.readInt();
		kickHeight = wrk.readInt();
		reloadHeight = wrk.readInt();
		idleWidth = wrk.readInt();
		horizontalAmplitude = wrk.readInt();
		collection = wrk.readShort();
		idleShape = wrk.readShort();
		firingShape = wrk.readShort();
		reloadingShape = wrk.readShort();
		// This slot's value is discarded, and getDataFromFields() writes 0 in its place, so
		// whatever was stored here does not survive a read followed by a write.
		wrk.readShort(); // skipped field
		chargingShape = wrk.readShort();
		chargedShape = wrk.readShort();
		readyTicks = wrk.readShort();
		awaitReloadTicks = wrk.readShort();
		loadingTicks = wrk.readShort();
		finishLoadingTicks = wrk.readShort();
		powerupTicks = wrk.readShort();

		// Each slot gets a fresh TriggerDefinition, replacing the one made by the constructor and
		// any object a caller set before reading.
		for(int i = 0; i < this.weaponsByTrigger.length; i++) {
			weaponsByTrigger[i] = new TriggerDefinition();
			weaponsByTrigger[i].setRoundsPerMagazine(wrk.readShort());
			weaponsByTrigger[i].setAmmunitionType(wrk.readShort());
			weaponsByTrigger[i].setTicksPerRound(wrk.readShort());
			weaponsByTrigger[i].setRecoveryTicks(wrk.readShort());
			weaponsByTrigger[i].setChargingTicks(wrk.readShort());
			weaponsByTrigger[i].setRecoilMagnitude(wrk.readShort());
			weaponsByTrigger[i].setFiringSound(wrk.readShort());
			weaponsByTrigger[i].setClickSound(wrk.readShort());
			weaponsByTrigger[i].setChargingSound(wrk.readShort());
			weaponsByTrigger[i].setShellCasingSound(wrk.readShort());
			weaponsByTrigger[i].setReloadingSound(wrk.readShort());
			weaponsByTrigger[i].setChargedSound(wrk.readShort());
			weaponsByTrigger[i].setProjectileType(wrk.readShort());
			weaponsByTrigger[i].setThetaError(wrk.readShort());
			weaponsByTrigger[i].setDx(wrk.readShort());
			weaponsByTrigger[i].setDz(wrk.readShort());
			weaponsByTrigger[i].setShellCasingType(wrk.readShort());
			weaponsByTrigger[i].setBurstCount(wrk.readShort());
		}
		// Starting from offset 0, the reads above move the position to 134, which matches
		// ENTRY_LENGTH.
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);

	}

	/**
	 * Writes at the map writer's current position, so WppxChunk.write() must already have moved it
	 * to this entry's slot; super.write() runs before the bytes go out.
	 */
	public void write() {
		super.write();
		byte[] data = getDataFromFields();
		MapWriter mw = getChunk().getLevel().getMapData().getMapWriter();
		mw.write(data);
	}
	/**
	 * The buffer starts zeroed and the writer starts at position 0, so the bytes come out in the
	 * same order storeDataToFields() reads them.
	 */
	private byte[] getDataFromFields() {
		byte[] data = new byte[ENTRY_LENGTH];
		WrkArrayReader wrk = new WrkArrayReader(data);

		wrk.writeShort(getItemType());
		wrk.writeShort(getPowerupType());
		wrk.writeShort(getWeaponClass());
		wrk.writeShort(getFlags());
		wrk.writeInt(getFiringLightIntensity());
		wrk.writeShort(getFiringIntensityDecayTicks());
		wrk.writeInt(getIdleHeight());
		wrk.writeInt(getBobAmplitude());
		wrk.writeInt(getKickHeight());
		wrk.writeInt(getReloadHeight());
		wrk.writeInt(getIdleWidth());
		wrk.writeInt(getHorizontalAmplitude());
		// The raw combined field is written here instead of getCollection(), which would drop the
		// CLUT part.
		wrk.writeShort(collection);
		wrk.writeShort(idleShape);
		wrk.writeShort(firingShape);
		wrk.writeShort(reloadingShape);
		wrk.writeShort((short) 0); // skipped field
		wrk.writeShort(chargingShape);
		wrk.writeShort(chargedShape);

		wrk.writeShort(getReadyTicks());
		wrk.writeShort(getAwaitReloadTicks());
		wrk.writeShort(getLoadingTicks());
		wrk.writeShort(getFinishLoadingTicks());
		wrk.writeShort(getPowerupTicks());
		for(int i = 0; i < weaponsByTrigger.length; i++) {
			wrk.writeShort(weaponsByTrigger[i].getRoundsPerMagazine());
			wrk.writeShort(weaponsByTrigger[i].getAmmunitionType());
			wrk.writeShort(weaponsByTrigger[i].getTicksPerRound());
			wrk.writeShort(weaponsByTrigger[i].getRecoveryTicks());
			wrk.writeShort(weaponsByTrigger[i].getChargingTicks());
			wrk.writeShort(weaponsByTrigger[i].getRecoilMagnitude());
			wrk.writeShort(weaponsByTrigger[i].getFiringSound());
			wrk.writeShort(weaponsByTrigger[i].getClickSound());
			wrk.writeShort(weaponsByTrigger[i].getChargingSound());
			wrk.writeShort(weaponsByTrigger[i].getShellCasingSound());
			wrk.writeShort(weaponsByTrigger[i].getReloadingSound());
			wrk.writeShort(weaponsByTrigger[i].getChargedSound());
			wrk.writeShort(weaponsByTrigger[i].getProjectileType());
			wrk.writeShort(weaponsByTrigger[i].getThetaError());
			wrk.writeShort(weaponsByTrigger[i].getDx());
			wrk.writeShort(weaponsByTrigger[i].getDz());
			wrk.writeShort(weaponsByTrigger[i].getShellCasingType());
			wrk.writeShort(weaponsByTrigger[i].getBurstCount());
		}
		WadTool.checkEntryLength(wrk.getPosition(), ENTRY_LENGTH);
		return data;
	}


	public short getAwaitReloadTicks() {
		return awaitReloadTicks;
	}
	public void setAwaitReloadTicks(short awaitReloadTicks) {
		this.awaitReloadTicks = awaitReloadTicks;
	}
	public int getBobAmplitude() {
		return bobAmplitude;
	}
	public void setBobAmplitude(int bobAmplitude) {
		this.bobAmplitude = bobAmplitude;
	}
	public short getChargedShape() {
		return chargedShape;
	}
	public void setChargedShape(short chargedShape) {
		this.chargedShape = chargedShape;
	}
	public short getChargingShape() {
		return chargingShape;
	}
	public void setChargingShape(short chargingShape) {
		this.chargingShape = chargingShape;
	}
	/**
	 * Returns only the collection part of the stored combined value.
	 */
	public short getCollection() {
		return WadTool.getCollectionFromBuiltCollection(collection);
	}
	/**
	 * Rebuilds the stored value from the new collection and the CLUT already stored; getCLUT()
	 * reads the old field before the assignment replaces it.
	 */
	public void setCollection(short col) {
		collection = WadTool.getBuiltCollection(col, getCLUT());
	}
	public short getFinishLoadingTicks() {
		return finishLoadingTicks;
	}
	public void setFinishLoadingTicks(short finishLoadingTicks) {
		this.finishLoadingTicks = finishLoadingTicks;
	}
	public short getFiringIntensityDecayTicks() {
		return firingIntensityDecayTicks;
	}
	public void setFiringIntensityDecayTicks(short firingIntensityDecayTicks) {
		this.firingIntensityDecayTicks = firingIntensityDecayTicks;
	}
	public int getFiringLightIntensity() {
		return firingLightIntensity;
	}
	public void setFiringLightIntensity(int firingLightIntensity) {
		this.firingLightIntensity = firingLightIntensity;
	}
	public short getFiringShape() {
		return firingShape;
	}
	public void setFiringShape(short firingShape) {
		this.firingShape = firingShape;
	}
	public short getFlags() {
		return flags;
	}
	public void setFlags(short flags) {
		this.flags = flags;
	}
	public int getHorizontalAmplitude() {
		return horizontalAmplitude;
	}
	public void setHorizontalAmplitude(int horizontalAmplitude) {
		this.horizontalAmplitude = horizontalAmplitude;
	}
	public int getIdleHeight() {
		return idleHeight;
	}
	public void setIdleHeight(int idleHeight) {
		this.idleHeight = idleHeight;
	}
	public short getIdleShape() {
		return idleShape;
	}
	public void setIdleShape(short idleShape) {
		this.idleShape = idleShape;
	}
	public int getIdleWidth() {
		return idleWidth;
	}
	public void setIdleWidth(int idleWidth) {
		this.idleWidth = idleWidth;
	}
	public short getItemType() {
		return itemType;
	}
	public void setItemType(short itemType) {
		this.itemType = itemType;
	}
	public int getKickHeight() {
		return kickHeight;
	}
	public void setKickHeight(int kickHeight) {
		this.kickHeight = kickHeight;
	}
	public short getLoadingTicks() {
		return loadingTicks;
	}
	public void setLoadingTicks(short loadingTicks) {
		this.loadingTicks = loadingTicks;
	}
	public short getPowerupTicks() {
		return powerupTicks;
	}
	public void setPowerupTicks(short powerupTicks) {
		this.powerupTicks = powerupTicks;
	}
	public short getPowerupType() {
		return powerupType;
	}
	public void setPowerupType(short powerupType) {
		this.powerupType = powerupType;
	}
	public short getReadyTicks() {
		return readyTicks;
	}
	public void setReadyTicks(short readyTicks) {
		this.readyTicks = readyTicks;
	}
	public int getReloadHeight() {
		return reloadHeight;
	}
	public void setReloadHeight(int reloadHeight) {
		this.reloadHeight = reloadHeight;
	}
	public short getReloadingShape() {
		return reloadingShape;
	}
	public void setReloadingShape(short reloadingShape) {
		this.reloadingShape = reloadingShape;
	}
	public short getWeaponClass() {
		return weaponClass;
	}
	public void setWeaponClass(short weaponClass) {
		this.weaponClass = weaponClass;
	}
	/**
	 * Returns the internal array itself, so changes to its elements alter this entry and are
	 * written out by write().
	 */
	public TriggerDefinition[] getWeaponsByTrigger() {
		return weaponsByTrigger;
	}
	/**
	 * The index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setWeaponsByTrigger(int index, TriggerDefinition weaponsByTrigger) {
		this.weaponsByTrigger[index] = weaponsByTrigger;
	}
	public short getCLUT() {
		return WadTool.getCLUTFromBuiltCollection(collection);
	}
	/**
	 * Keeps the stored collection part and replaces only the CLUT part.
	 */
	public void setCLUT(short clut) {
		this.collection = WadTool.getBuiltCollection(getCollection(), clut);
	}
}
