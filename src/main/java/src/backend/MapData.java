package src.backend;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This Class represents a Marathon Legacy map
 * which is organised in a specific file format.
 * 
 * @see MapWriter
 */
public class MapData implements Serializable{

	private static boolean  READ_PATCH    = false;
	private static String PATCH_PATH = "Shapes Patch";
	
	protected List<Level> levels = new ArrayList<Level>();
	protected MapWriter mw = null;
	
	/*
	 * The following private members describe a map file
	 */
	private boolean isValidMapFile = true;
	/**
	 * Starts as true; loading clears it when appSpecificDirSize is not 74.
	 */
	private boolean isMergedMapFile = true;
	private static short MAP_INFINITY_VERSION = 2;
	private short version = MAP_INFINITY_VERSION;
	private short dataVersion = 1;
	/**
	 * Always 64 slots. Each char is written as its low byte.
	 */
	private char[] mapName = new char[64]; 
    /**
     * Stored in the file as 4 bytes; readHeader sign-extends it into this long.
     */
    private long checksum = 0;
	private int mapLength = 0;
	private short numLevels = 0;
	private short appSpecificDirSize = 0;
	private short entryHeaderSize = 0;
	private short baseDirectoryEntrySize = 0;
	private int parentChecksum = 0;
		
    protected long fileLength = 0;
    
    private boolean hasChanged = false;
    private boolean isOptimized = false;
    
    
    /** The Map destination path, used so we can quickly
     * store it. */
    protected String fPath = "";
    
    /**
     * Holds each level's length as read from the directory, in level order.
     */
    ArrayList originalMapLengthList;
	
   
    public MapData(){

	// The name is "Untitled" padded with zero chars to 64.
	Arrays.fill(mapName, (char)0);
	char[] name = "Untitled".toCharArray();
	for(int i = 0; i < name.length; i++)
	    mapName[i] = name[i];

    }
    
    /**
	 * The default Constructor of a Map instance
	 * 
	 * Invokes the appropriate methods to populate 
	 * the Map instance with all the data that is
	 * necessary.
	 *
	 * @param  String filePath location of map file.
	 */
	public MapData(String filePath){
		
	    long startTime;
	    int levelLength;
	    
		this.fPath = filePath;
		System.out.println("Reading map ...");
		startTime = System.currentTimeMillis();

		// Open a connection to MapWriter
		mw = new MapWriter(filePath);
		mw.setMapData(this);
		
		// Returns without reading any levels, as an invalid map.
		if(!mw.getFileLoaded())
		{
		    isValidMapFile = false;
		    print("Error occured");
		    return;
		}
		
		// Check if Map File is Valid
		if(mw.isValidMapFile())
		{
		    isValidMapFile = true;
		    print("This is a valid map file");

		    if(mw.isMacBinary())
		    {
			// Get File Length from Mac Header (DataFork + info)
			mw.seek(83);
			fileLength = mw.readLong();
			print("This file includes mac binary");
		    }
		    else
		    {
			// Use OS's detected file length
			fileLength = mw.length();
			print("This file DOES NOT includes mac binary");
		    }
	       
		    print("File length:" + fileLength);

			readHeader();
			
			// Decide if map file is Merged or Unmerged
			if(appSpecificDirSize != 74)
			{
			    isMergedMapFile = false;
			}
			
			// Create array for levels
			levels = new ArrayList<Level>(0);
			
			originalMapLengthList = new ArrayList();
			
			// Loop for every level
			for(int a = 0; a < numLevels; a++)
			{
			    // create new level
			    Level level = new Level(this);
			    
			    // Set level offset from map directory entry
			    mw.seek(mapLength + a * 84);
			    level.setOffset(mw.readInt());
	       
			    // Set level Length from map directory entry
			    levelLength = mw.readInt();
			    level.setLength(levelLength);
			    print("Level " + a + " length:" + levelLength);
			    originalMapLengthList.add(new Integer(levelLength));
			    
			    // Process Merged or Unmerged
			    if(isMergedMapFile)
				level = processMergedLevel(level);
			    else
				level = processUnmergedLevel(level);
			   
			    // add level to level list
			    levels.add(level);

			}

			// Print Checksum
			printChecksum(numLevels, isMergedMapFile, mw, mapLength);
			
			// message to visualize process time
			System.out.println("\nReading took " + (System.currentTimeMillis() - startTime) + " milliseconds.");
		}
		else
		{
			isValidMapFile = false;
			print("This is a INVALID map file");
		}
	}
	
	
	/**
	 * This Processes extra information need by level from
	 * merged map files.
	 * Then processes all the chunks
	 * 
	 * @param  level The level to be processed
	 * @return Level The completely processed level
	 */
	protected Level processMergedLevel(Level level)
	{
	    // After the offset and length, the reader is at entry + 8; skipping 8 reaches the flags at
	    // +16, and the name begins at +18, where writeLevelSelectName writes it.
	    mw.skipBytes(8); // Skipping data offset and length
	    
	    level.setFlags(mw.readShort());
	    
	    // Get level select name
	    byte present = mw.readByte();
	    String tmpName = "";
	    char newChar = 0;
	    // Reads bytes up to the first zero byte, casting each byte to char.
	    while(present != 0)
	    {
		newChar = (char)present;
		tmpName += (newChar);
		present = mw.readByte();
	    }
	    level.setLevelSelectName(tmpName);
	    level.processChunks();
	    
	    return level;
	}
	
	
	/**
	 * This Processes extra information need by level from
	 * unmerged map files.
	 * Then processes all the chunks
	 * 
	 * @param  level The level to be processed
	 * @return Level The completely processed level
	 */
	protected Level processUnmergedLevel(Level level)
	{
	    // The chunks must be processed first, because the name and flags come from the MINF chunk.
	    level.processChunks();
	    level.setLevelSelectName(level.getMinfChunk().getName());
	    level.setFlags((short)level.getMinfChunk().getEntry());
	    
	    return level;
	}
	
	/**
	 * Returns Merged or Unmerged status
	 * @return boolean
	 */
	public boolean isMergedMapFile()
	{
	    return isMergedMapFile;
	}
	
	
	public void  setMapWriter (MapWriter mw){
		
		this.mw = mw;
	}

	public void  setNumLevels (short numLevels){

		this.numLevels = numLevels;
	}
	
	
	/**
	 * Changes Map length
	 * 
	 * @param  int mapLength new length
	 */
	public void  setMapLength (int mapLength){
		
		this.mapLength = mapLength;
		print("Map Length set to " + mapLength);
	}
	
	/**
	 * numLevels is narrowed to short. Unlike addLevels, this does not point the levels back at
	 * this map.
	 */
	public void setLevels (ArrayList levels){
	    
	    this.levels = levels;
	    this.numLevels = (short)levels.size();
	}
	
	public void setLevel(int num, Level level){
	    levels.set(num, level);
	}
	
	/**
	 * Points every level at this map, including the ones already present.
	 */
	public void addLevels(ArrayList levels){
	    
	    this.levels.addAll(levels);
	    this.numLevels = (short)this.levels.size();
	    for(int i = 0; i < this.levels.size(); i++)
		getLevel(i).setMapData( this );
	}
	
	/**
	 * Returns Map Writer
	 * 
	 * @return MapWriter
	 */
	public MapWriter getMapWriter(){

		return this.mw;
	}

	public short getNumLevels (){

		return numLevels;
	}

	public int getMapLength (){
		
		return this.mapLength;
	}
	
	public List getLevels(){

		return levels;
	}

	/**
	 * Does not call setMapData on the new level.
	 */
	public void addLevel(Level l)
	{
	    levels.add(l);
	    numLevels++;
	}
	
	public Level getLevel(int num)
	{
	    return levels.get(num);
	}
	
	public boolean getIsValidMap(){
		
		return this.isValidMapFile;
	}
	
	public boolean isOptimized()
	{
	    return isOptimized;
	}
	public void setOptimized(boolean b)
	{
	    isOptimized = b;
	}
	
	
	/**
	 * Method to print message to the System.out Stream
	 * 
	 * @param  String message to output on the stream
	 */
	public static void print(String msg)
	{
		System.out.println(msg);
	}
	
	/**
	 * This does the same thing as the above but for
	 * longs
	 */
	public static void print(long msg)
	{
		System.out.println(msg);
	}
	
	
	/**
	 * This writes every level to the map file
	 */
	public void write() throws IOException
	{
	    long startTime;
	    
	    System.out.println("Saving map...");
	    
	    // Start timer
	    startTime = System.currentTimeMillis();
		
	    // Calculate
	    calc();
	    
	    // Sort out Mac Binary
	    if(mw.isMacBinary())
		mw.writeMacBinary();

	    // Write Header
	    writeHeader();

	    // Seek after header
	    mw.seek(128);

	    // Write Levels
	    for(int i = 0; i < numLevels; i++)
	    {
		System.out.print("\n\tWriting level " + i);
		getLevel(i).write();
	    }
	    
	    // Write Trailers
	    writeTrailers();


	    // Calc checksum
	    writeChecksum();

	    System.out.println("Writing took " + (System.currentTimeMillis() - startTime) + " milliseconds.");
	}
	
	
	/**
	 * Writes a levels flags to the headers trailers
	 * @param level 
	 */
	public void writeFlags(int level)
	{
	    short flags = levels.get(level).getFlags();
	    // The flags go at +16 within the entry, where loading reads them.
	    mw.seek(mapLength + (84*level) + 16);
	    mw.writeShort(flags);
	}
	
	/**
	 * Writes the trailers of all levels
	 */
	public void writeTrailers()
	{   
	    // The directory begins at mapLength, right after the last level. Each write method below
	    // seeks on its own.
	    mw.seek(getMapLength());
	    for(int i = 0; i < numLevels; i++)
	    {
		writeOffset(i);
		writeLength(i);
		
		// Only write index, flags, name for merged
		if(isMergedMapFile)
		{
		    writeIndex(i);
		    writeFlags(i);
		    writeLevelSelectName(i);
		}
		else
		    mw.writeShort((short)0);
		    
	    }
	}
	
	
	/**
	 * Writes a levels Index to the headers trailers
	 * @param level 
	 */
	public void writeIndex(int level)
	{
	    mw.seek(mapLength + (84*level) + 8);
	    mw.writeShort((short)level);
	}
	
	
	/**
	 * Writes level select name to header trailer
	 * @param level 
	 */
	public void writeLevelSelectName(int level)
	{
	    String levelSelectName = "";
	    levelSelectName = levels.get(level).getlevelSelectName();
	    // The name is capped at 64 chars and written into 66 bytes, so at least two zero bytes end
	    // it. Each char is written as its low byte.
	    if(levelSelectName.length() > 64)
	    {
		levelSelectName = levelSelectName.substring(0, 64);
	    }
	    
	    // 18 + 66 = 84, so the name fills the rest of the entry exactly.
	    mw.seek(mapLength + (84*level) + 18);
	    for(int i = 0; i < 66; i++)
	    {
		if(i < levelSelectName.length())
		    mw.writeByte((byte)levelSelectName.charAt(i));
		else
		    mw.writeByte((byte)0);
	    }
	}
	
	
	
	/**
	 * Writes offset to header trailer
	 * @param level 
	 */
	public void writeOffset(int level)
	{
	    int offset = levels.get(level).getOffset();
	    mw.seek(mapLength + (84 * level));
	    mw.writeInt(offset);
	}
	
	
	/**
	 * Writes length to header trailer
	 * @param level
	 */
	public void writeLength(int level)
	{
	    int length = levels.get(level).getLength();
	    mw.seek(mapLength + (84 * level) + 4);
	    mw.writeInt(length);
	}
	
	/**
	 * Calculates myself and my levels lengths
	 */
	public void calc()
	{
	    print("----\nCalculation map and level length");
	    
	    // Get Length of header
	    int total = 128;
	    
	    // Add up levels lengths
	    Level l;
	    int len;
	    // Iterates levels.size(), not numLevels.
	    for(int i = 0 ; i < levels.size(); i++)
	    {
		l = levels.get(i);
		l.setOffset(total);
			    
		len = l.calc();
		print("Level " + i + " length:" + len);
		l.setLength(len);
		total += len;
	    }
	    
	    print("total:"+total);
	    
	    // mapLength becomes the end of the level data, where the directory is written.
	    setMapLength(total);
	    print("---- end calculation");
	}
	
	
	/**
	 * Reads the header
	 */
	public void readHeader()
	{
	    // get map header 
	    mw.seek(0);
	    
	    print("---\nStart Reading header...");

	    // Header offsets: version 0, dataVersion 2, name 4 to 67, checksum 68, mapLength 72,
	    // numLevels 76, appSpecificDirSize 78, entryHeaderSize 80, parentChecksum 82.
	    version = mw.readShort();
	    print("version:"+version);
	    dataVersion = mw.readShort();
	    print(" data Version:" + dataVersion+"\nName ");

	    for(int z = 0; z < 64; z++){

		mapName[z] = (char)mw.readByte();
		if(mapName[z] != 0){
		    System.out.print(mapName[z]);
		}
	    }
	    checksum = mw.readInt();

	    print("\ncheck sum:"+checksum);
	    mapLength = mw.readInt();
	    print(" Map length(read from header):"+mapLength);

	    numLevels = mw.readShort();
	    print(numLevels + " level(s) found in map.");

	    appSpecificDirSize = mw.readShort();
	    entryHeaderSize = mw.readShort();

	    parentChecksum = mw.readInt();
	    print("parent checksum:"+parentChecksum);

	    print("--- end reading header");
	}
	
	
	public void writeHeader(){
	    
	    // write map header 
	    mw.seek(0);
	    
	    // VERSION
	    mw.writeShort(version);
	    
	    // VERSION DATA
	    mw.writeShort(dataVersion);
	    
	    // MAP NAME
	    for(int z = 0; z < 64; z++){
		mw.writeByte((byte)mapName[z]);
	    }
	    
	    // CHECK SUM (filled in later by writeChecksum)
	    System.out.println("Original Checksum: " + (int)checksum);
	    // Offset 68 must be zero while writeChecksum computes the checksum.
	    mw.writeInt(0);
	    
	    // MAP LENGTH
	    mw.writeInt(mapLength);
	    print("New map length: " + mapLength);
	    
	    // NUM LEVELS
	    mw.writeShort(numLevels);

	    // APP SPECIFIC DIR SIZE
	    mw.writeShort(appSpecificDirSize);
	    
	    // ENTRY HEADER SIZE
	    mw.writeShort(entryHeaderSize);

	    // PARENT CHECKSUM
	    mw.writeInt(parentChecksum);
	    print("New parent checksum: " + parentChecksum);
	    
	    // 20 zero shorts fill bytes 86 to 125.
	    for(int i = 0; i < 20; i++){
		mw.writeShort((short)0);
	    }
	}
	
	
	/**
	 * This writes the map file based off the path
	 * specified in the parameter. 
	 * 
	 * @param  String Path of Map.
	 */
	public void writeNew(String path) throws IOException
	{
	    this.fPath = path;
	    // The new file is set up through this map before write() fills it.
	    mw.newRF(path, this);
	    write();
	}
	
	
	/**
	 * Merges an array of map files together
	 * @param  MapData[] array of maps
	 */
	public void mergeWith(MapData[] mapData)
	{
	    // Only level 0 of each source map is taken, and those levels are appended to any levels
	    // already here.
	    isMergedMapFile = true;
	    version = 4;
	    appSpecificDirSize = 74;
	    ArrayList newLevels = new ArrayList(0);
	    for(int i = 0; i < mapData.length; i++)
	    {
		Level level = mapData[i].getLevel(0);
		newLevels.add(level);
		    
	    }
	    
	    this.addLevels(newLevels);
	}
	
	/**
	 * Writes Checksum for the map to the header
	 */
	public void writeChecksum ()
	{
	    // Merged maps use 84 bytes per level; for example, 3 levels give 252.
	    int trailerLength = numLevels * 84;
	    if(!isMergedMapFile){
		trailerLength = 10 ;
	    }
	    checksum = mw.generateChecksum(mapLength, trailerLength);
	    print("\nMap Length(header)   : " + mapLength );
	    print("Trailer Length(header) : " + trailerLength  );
	    print("\nNew Checksum(header) : " + (int)checksum);
	    // 68 is the checksum field's offset in the header.
	    mw.seek(68);
	    mw.writeInt((int)checksum);
	}
	
	/**
	 * Prints the Checksum
	 */
	public static void printChecksum(int numLevels, boolean isMergedMapFile, MapWriter mw, int mapLength)
	{
	    // The same computation as writeChecksum, but nothing is written.
	    int trailerLength = numLevels * 84;
	    if(!isMergedMapFile){
		trailerLength = 10 ;
	    }
	    long checksum = mw.generateChecksum(mapLength, trailerLength);
	    System.out.println("\nMap Length       : " + mapLength );
	    System.out.println("\nTrailerLength    : " + trailerLength  );
	    System.out.println("\nNew Checksum     : " + (int)checksum);
	}
	
	protected short getAppSpecificDirSize()
	{
	    return appSpecificDirSize;
	}
	protected void setAppSpecificDirSize(short appSpecificDirSize)
	{
	    this.appSpecificDirSize = appSpecificDirSize;
	}
	
	protected void setMergedMapFile(boolean isMergedMapFile)
	{
	    this.isMergedMapFile = isMergedMapFile;
	}
	
	public short getVersion()
	{
	    return version;
	}
	public short getEntryHeaderSize()
	{
	    return entryHeaderSize;
	}
	public void setVersion(short version)
	{
	    this.version = version;
	}
	public short getDataVersion()
	{
	    return dataVersion;
	}
	public void setDataVersion(short dataVersion)
	{
	    this.dataVersion = dataVersion;
	}
}
