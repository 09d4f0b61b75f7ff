/*
 * Holds one weapon trigger's settings as short fields behind getter and setter pairs, with no
 * checks and no other behaviour; it does no reading or writing of its own.
 */
package src.backend.wad.physics;

import java.io.Serializable;

/**
 * One trigger of a weapon: its magazine, timing, sounds, projectile and shell casing.
 */
public class TriggerDefinition implements Serializable {
	/**
	 * Every field starts at zero, so a fresh definition has no magazine, no timing, no sounds and
	 * a zero burst count until its setters are called.
	 */
	private short roundsPerMagazine = 0;
	/**
	 * Stored as a bare short; nothing here ties it to any list of ammunition.
	 */
	private short ammunitionType = 0;
	/**
	 * The three tick counts are plain shorts; this class does not check that they are positive.
	 */
	private short ticksPerRound = 0;
	private short recoveryTicks = 0;
	private short chargingTicks = 0;
	private short recoilMagnitude = 0;
	/**
	 * The six sound fields take any short value, negative ones included, and are stored as given.
	 */
	private short firingSound = 0;
	private short clickSound = 0;
	private short chargingSound = 0;
	private short shellCasingSound = 0;
	private short reloadingSound = 0;
	private short chargedSound = 0;
	private short projectileType = 0;
	/**
	 * thetaError, dx and dz are kept as set, with no range checks.
	 */
	private short thetaError = 0;
	private short dx = 0;
	private short dz = 0;
	private short shellCasingType = 0;
	/**
	 * A burstCount of zero is kept as is; nothing here treats it specially.
	 */
	private short burstCount = 0;

	public short getRoundsPerMagazine() {
		return roundsPerMagazine;
	}
	/**
	 * Setters take a short, so a caller holding an int must cast, and a value over 32767 wraps:
	 * (short)70000 stores 4464.
	 */
	public void setRoundsPerMagazine(short roundsPerMagazine) {
		this.roundsPerMagazine = roundsPerMagazine;
	}

	public short getAmmunitionType() {
		return ammunitionType;
	}
	public void setAmmunitionType(short ammunitionType) {
		this.ammunitionType = ammunitionType;
	}

	public short getTicksPerRound() {
		return ticksPerRound;
	}
	public void setTicksPerRound(short ticksPerRound) {
		this.ticksPerRound = ticksPerRound;
	}

	public short getRecoveryTicks() {
		return recoveryTicks;
	}
	public void setRecoveryTicks(short recoveryTicks) {
		this.recoveryTicks = recoveryTicks;
	}

	public short getChargingTicks() {
		return chargingTicks;
	}
	public void setChargingTicks(short chargingTicks) {
		this.chargingTicks = chargingTicks;
	}

	public short getRecoilMagnitude() {
		return recoilMagnitude;
	}
	public void setRecoilMagnitude(short recoilMagnitude) {
		this.recoilMagnitude = recoilMagnitude;
	}

	public short getFiringSound() {
		return firingSound;
	}
	public void setFiringSound(short firingSound) {
		this.firingSound = firingSound;
	}

	public short getClickSound() {
		return clickSound;
	}
	public void setClickSound(short clickSound) {
		this.clickSound = clickSound;
	}

	public short getChargingSound() {
		return chargingSound;
	}
	public void setChargingSound(short chargingSound) {
		this.chargingSound = chargingSound;
	}

	public short getShellCasingSound() {
		return shellCasingSound;
	}
	public void setShellCasingSound(short shellCasingSound) {
		this.shellCasingSound = shellCasingSound;
	}

	public short getReloadingSound() {
		return reloadingSound;
	}
	public void setReloadingSound(short reloadingSound) {
		this.reloadingSound = reloadingSound;
	}

	public short getChargedSound() {
		return chargedSound;
	}
	public void setChargedSound(short chargedSound) {
		this.chargedSound = chargedSound;
	}

	public short getProjectileType() {
		return projectileType;
	}
	public void setProjectileType(short projectileType) {
		this.projectileType = projectileType;
	}

	public short getThetaError() {
		return thetaError;
	}
	public void setThetaError(short thetaError) {
		this.thetaError = thetaError;
	}

	public short getDx() {
		return dx;
	}
	public void setDx(short dx) {
		this.dx = dx;
	}

	public short getDz() {
		return dz;
	}
	public void setDz(short dz) {
		this.dz = dz;
	}

	public short getShellCasingType() {
		return shellCasingType;
	}
	public void setShellCasingType(short shellCasingType) {
		this.shellCasingType = shellCasingType;
	}

	public short getBurstCount() {
		return burstCount;
	}
	/**
	 * Like every setter here, this replaces the value with no notice to any other object.
	 */
	public void setBurstCount(short burstCount) {
		this.burstCount = burstCount;
	}
}
