package src.backend.terminal;

import src.backend.TermEntry;

/** 
 * Class: TerminalGrouping.<br>
 * Terminal Script grouping.<br>
 */
public class TerminalGrouping {
	
	/*public function*/
	
	
	/**
	 * Get GroupType flag
	 * @return type flag
	 */
	public short getFlags() {
		// flags is a bit set: test it with & against FLAGS_DRAW_OBJECT_ON_RIGHT (0x0001) and
		// FLAGS_CENTER_OBJECT (0x0002). Both can be set at once, giving 0x0003.
		return flags;
	}
	

	/**
	 * Set GroupType flag
	 * @param flags type flag
	 */
	public void setFlags(short flags) {
		// This replaces the whole set. To add one flag, OR it with getFlags() first, or the other
		// bit is lost.
		this.flags = flags;
	}

	
	/**
	 * Get GroupType permutation
	 * @return type permutation 
	 */
	public short getPermutation() {
		return permutation;
	}
	
	
	/**
	 * Set GroupType permutation
	 * @param permutation
	 */
	public void setPermutation(short permutation) {
		this.permutation = permutation;
	}


	/**
	 * Get GroupType type
	 * @return type
	 */
	public short getType() {
		return type;
	}

	/**
	 * Get GroupType type name
	 * @return type name
	 */
	public String getTypeName() {

		// type must be in 0..16 (TYPE_LOGON_GROUP..TYPE_TAG_GROUP), because it indexes TYPE_NAMES
		// directly. Any other value, negative included, throws ArrayIndexOutOfBoundsException.
		// TYPE_NAMES and TYPE_SCRIPT_NAMES follow the order of the TYPE_ constants, so a new type
		// needs an entry at the same position in both.
		return TerminalGrouping.TYPE_NAMES[type];
	}


	/**
	 * Set GroupType type
	 * @param type
	 */
	public void setType(short type) {
		// There is no range check here, so an out-of-range type only fails later, in getTypeName.
		this.type = type;
	}


	/**
	 * Getter of length for this object.
	 * @return length attribute of this object.
	 */
	public short getLength() {
		return length;
	}


	/**
	 * Getter of maximumLineCount for this object.
	 * @return maximumLineCount attribute of this object.
	 */
	public short getMaximumLineCount() {
		return maximumLineCount;
	}


	/**
	 * Getter of parentEntry for this object.
	 * @return parentEntry attribute of this object.
	 */
	public TermEntry getParentEntry() {
		return parentEntry;
	}


	/**
	 * Getter of startIndex for this object.
	 * @return startIndex attribute of this object.
	 */
	public short getStartIndex() {
		return startIndex;
	}


	/**
	 * Setter of length for this object.
	 * @param l length attribute of this object.
	 */
	public void setLength(int l) {
		// The narrowing cast keeps only the low 16 bits, so values above 32767 wrap: 40000 is
		// stored as -25536.
		this.length = (short) l;
	}


	/**
	 * Setter of maximumLineCount for this object.
	 * @param m maximumLineCount attribute of this object.
	 */
	public void setMaximumLineCount(short m) {
		this.maximumLineCount = m;
	}


	/**
	 * Setter of parentEntry for this object.
	 * @param p parentEntry attribute of this object.
	 */
	public void setParentEntry(TermEntry p) {
		this.parentEntry = p;
	}


	/**
	 * Setter of startIndex for this object.
	 * @param s startIndex attribute of this object.
	 */
	public void setStartIndex(int s) {
		// Same truncation as setLength: 32768 is stored as -32768, so positions past
		// Short.MAX_VALUE cannot be held.
		this.startIndex = (short) s;
	}


	/**
	 * Constructor of TerminalGrouping
	 * @param p TermEntry
	 */
	public TerminalGrouping(TermEntry p) {
		
		// Every field is reset here except type, which keeps its initializer
		// TYPE_UNFINISHED_GROUP.
		this.parentEntry 		= p;
		this.startIndex 		= 0;
		this.length 	 		= 0;
		this.maximumLineCount 	= 0;
		
		this.permutation 		= 0;
		
		this.flags				= 0;
	}

	
	/* private attributes */
	/**
	 * UI flag format.
	 */
	private short   flags = 0;
	
	
	/*static attributes*/
	
	/**
     * Flag to be draw object on right side.
     */
    public static final short FLAGS_DRAW_OBJECT_ON_RIGHT = 0x0001;
    
    /**
     * Flag to be center object.
     */
    public static final short FLAGS_CENTER_OBJECT = 0x0002;
    
	
	
	/**
	 * Type identifier for grouping<br>
	 * Type name<br>
	 */
	public static final String[] TYPE_NAMES =
		{
			"Logon",				// #LOGON
			"Unfinished",			// #UNFINISHED
			"Success",				// #SUCCESS
			"Failure",				// #FAILURE
			"Information",			// #INFORMATION
			"End",					// #END
			"Interlevel Teleport",	// #INTERLEVEL TELEPORT
			"Intralevel Teleport",	// #INTRALEVEL TELEPORT
			"Checkpoint",			// #CHECKPOINT
			"Sound",				// #SOUND
			"Movie",				// #MOVIE
			"Track",				// #TRACK
			"Pict",					// #PICT
			"Logoff",				// #LOGOFF
			"Camera",				// #CAMERA
			"Static",				// #STATIC
			"Tag",					// #TAG
		};
	
	/**
	 * Type identifier for grouping<br>
	 * Name in script.<br>
	 */
	public static final String[] TYPE_SCRIPT_NAMES =
		{
			"#LOGON",				// #LOGON
			"#UNFINISHED",			// #UNFINISHED
			"#SUCCESS",				// #SUCCESS
			"#FAILURE",				// #FAILURE
			"#INFORMATION",			// #INFORMATION
			"#END",					// #END
			"#INTERLEVEL TELEPORT",	// #INTERLEVEL TELEPORT
			"#INTRALEVEL TELEPORT",	// #INTRALEVEL TELEPORT
			"#CHECKPOINT",			// #CHECKPOINT
			"#SOUND",				// #SOUND
			"#MOVIE",				// #MOVIE
			"#TRACK",				// #TRACK
			"#PICT",				// #PICT
			"#LOGOFF",				// #LOGOFF
			"#CAMERA",				// #CAMERA
			"#STATIC",				// #STATIC
			"#TAG",					// #TAG
		};
	

	// Constant of number for type identifier.
	
	/** Identifier for #LOGON Grouping Type */
	public static final short TYPE_LOGON_GROUP 					= 0x00;
	/** Identifier for #UNFINISHED Grouping Type */
	public static final short TYPE_UNFINISHED_GROUP				= 0x01;
	/** Identifier for #SUCCESS Grouping Type */
	public static final short TYPE_SUCCESS_GROUP 				= 0x02;
	/** Identifier for #FAILURE Grouping Type */
	public static final short TYPE_FAILURE_GROUP 				= 0x03;
	/** Identifier for #INFORMATION Grouping Type */
	public static final short TYPE_INFORMATION_GROUP 			= 0x04;
	/** Identifier for #END Grouping Type */
	public static final short TYPE_END_GROUP 					= 0x05;
	/** Identifier for #INTERLEVEL TELEPORT Grouping Type */
	public static final short TYPE_INTERLEVEL_TELEPORT_GROUP 	= 0x06;
	/** Identifier for #INTRALEVEL TELEPORT Grouping Type */
	public static final short TYPE_INTRALEVEL_TELEPORT_GROUP 	= 0x07;
	/** Identifier for #CHECKPOINT Grouping Type */
	public static final short TYPE_CHECKPOINT_GROUP 			= 0x08;
	/** Identifier for #SOUND Grouping Type */
	public static final short TYPE_SOUND_GROUP 					= 0x09;
	/** Identifier for #MOVIE Grouping Type */
	public static final short TYPE_MOVIE_GROUP 					= 0x0a;
	/** Identifier for #TRACK Grouping Type */
	public static final short TYPE_TRACK_GROUP 					= 0x0b;
	/** Identifier for #PICT Grouping Type */
	public static final short TYPE_PICT_GROUP 					= 0x0c;
	/** Identifier for #LOGOFF Grouping Type */
	public static final short TYPE_LOGOFF_GROUP 				= 0x0d;
	/** Identifier for #CAMERA Grouping Type */
	public static final short TYPE_CAMERA_GROUP 				= 0x0e;
	/** Identifier for #STATIC Grouping Type */
	public static final short TYPE_STATIC_GROUP 				= 0x0f;
	/** Identifier for #TAG Grouping Type */
	public static final short TYPE_TAG_GROUP 					= 0x10;
	
	
	
	
	/**
	 * Type identifier for grouping, # LOGON, ...
	 */
	private short type = TYPE_UNFINISHED_GROUP;
	
	/**
	 * Permutation identifier for grouping.<br>
	 * [camera permutation], #SOUND permutation, ...<br>
	 */
	private short permutation;
	
	
	/**
	 * Position of grouping start in translated text buffer.
	 */
	private short startIndex;
	
	
	/**
	 * Length of grouping in translated text buffer.
	 */
	private short length; 
	
	
	/**
	 * Line number of maximum.
	 */
	private short maximumLineCount;
	
	
	/**
	 * Parent TermEntry pointer.
	 */
	TermEntry parentEntry;
	

}
