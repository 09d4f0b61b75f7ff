package src.backend.terminal.block;

/** 
 * Class: AbstractGroupingBlock<br>
 * Abstract class for grouping command blocks, #<br>
 */
public abstract class AbstractGroupingBlock {

	/**
	 * The constructor is protected, so only subclasses build blocks. startByteIndex and byteLength
	 * are byte offsets in the script, not character positions. A permutation of -1 marks a command
	 * without a number, and it replaces the field's default.
	 */
	protected AbstractGroupingBlock( 
			short type ,
			short permutation ,
			int startByteIndex ,
			int byteLength ){
		
		this.type = type;
		this.permutation = permutation;
		this.startByteIndex = startByteIndex;
		this.byteLength = byteLength;
		
	}
	
	
	
	/**
	 * Length of groupings in the script code.
	 */
	private	int	byteLength;
	
	/**
	 * #Logon/Mission permutation number.<br>
	 */
	private	short permutation = -1;
	
	/**
	 * Starting index of this grouping.
	 */
	private	int startByteIndex;
	
	/**
	 * Type number for each grouping command.
	 * @see src.backend.terminal.TerminalGrouping
	 */
	private	short type = 0;

	
	
	/**
	 * Getter of byteLength for this object.
	 * @return byteLength
	 */
	public int getByteLength() {
		return byteLength;
	}

	/**
	 * Getter of permutation for this object.
	 * @return permutation
	 */
	public short getPermutation() {
		return permutation;
	}

	/**
	 * Getter of startByteIndex for this object.
	 * @return startByteIndex
	 */
	public int getStartByteIndex() {
		return startByteIndex;
	}
	
	

	/**
	 * Getter of type for this object.
	 * @return type
	 */
	public short getType() {
		return type;
	}

	
	
	
	/**
	 * Setter of byteLength for this object.
	 * @param byteLength セットする byteLength
	 */
	protected void setByteLength(int byteLength) {
		this.byteLength = byteLength;
	}


	/**
	 * Setter of permutation for this object.
	 * @param permutation セットする permutation
	 */
	protected void setPermutation(short permutation) {
		this.permutation = permutation;
	}

	/**
	 * Setter of startByteIndex for this object.
	 * @param startByteIndex セットする startByteIndex
	 */
	protected void setStartByteIndex(int startByteIndex) {
		this.startByteIndex = startByteIndex;
	}
	
	
	/**
	 * Setter of type for this object.
	 * @param type セットする type
	 */
	protected void setType(short type) {
		this.type = type;
	}
	
	
	

	
	
}
