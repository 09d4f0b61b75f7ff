/*
 * One placement record of six 16-bit values. The two random fields are kept as ints and read
 * unsigned. write() outputs all six as shorts at the writer's current position. The percent
 * helpers scale the random chance against 65500.
 */
package src.backend;

public class PlacEntry extends Entry implements IEntry {

	private short flags;
	private short initial;
	private short minimum;
	private short maximum;
	private int random_count;
	private int random_chance;
	private static final int MAX_CHANCE = 65500; 
	public PlacEntry(PlacChunk chunk) {
		
		super(chunk);
	}
	
	public void setFlags(short flags) {
		this.flags = flags;
	}
	
	public void setInitial(short initial) {
		this.initial = initial;
	}
	
	public void setMinimum(short minimum) {
		this.minimum = minimum;
	}
	
	public void setMaximum(short maximum) {
		this.maximum = maximum;
	}
	
	public void setRandomCount(int count) {
		this.random_count = count;
	}
	
	public void setRandomChance(int chance) {
		this.random_chance = chance;
	}
	
	public short getFlags() {
		return this.flags;
	}
	
	public short getInitial() {
		return this.initial;
	}
	
	public short getMinimum() {
		return this.minimum;
	}
	
	public short getMaximum() {
		return this.maximum;
	}
	
	public int getRandomCount() {
		return this.random_count;
	}
	
	public int getRandomChance() {
		return this.random_chance;
	}
	
	public int getRandomChancePercent() {
		// For example, 32750 gives 100*32750/65500 = 50; integer division rounds down.
		return (100 * this.random_chance / MAX_CHANCE);
	}
	
	public void setRandomChancePercent(int percent) {
		// For example, 50 gives 50*65500/100 = 32750.
		this.random_chance = percent * MAX_CHANCE / 100;
	}
	
	public void write() {
		super.write();
		MapWriter mw = this.getChunk().getLevel().getMapData().getMapWriter();
		mw.writeShort(this.flags);
		mw.writeShort(this.initial);
		mw.writeShort(this.minimum);
		mw.writeShort(this.maximum);
		// Values above 32767 become negative shorts but keep their low 16 bits, which matches the
		// unsigned read.
		mw.writeShort((short)this.random_count);
		mw.writeShort((short)this.random_chance);
	}
}
