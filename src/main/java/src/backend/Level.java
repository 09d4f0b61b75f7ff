/*
 * Reads one level's region of the map file as a linked list of tagged chunks, keeps typed
 * references to the known chunk kinds, and lays the list out again for writing. processChunks
 * seeks to the level's offset and reads a header of four ints per chunk: tag, next offset, length
 * and one skipped value. It builds a chunk object by tag and follows the next offset until it is
 * zero or the region ends. It then adds an empty note chunk if none was read, sets the map's
 * optimized flag and strips saved-game chunks. calc recomputes every header's offset, length and
 * link, and write asks each chunk to write itself; offset and length must be set before
 * processChunks runs.
 */
package src.backend;

import java.io.Serializable;
import java.util.ArrayList;

import src.backend.wad.NoteChunk;
import src.backend.wad.PlatChunk;
import src.backend.wad.PlatStructureChunk;
import src.backend.wad.physics.FxpxChunk;
import src.backend.wad.physics.MnpxChunk;
import src.backend.wad.physics.PrpxChunk;
import src.backend.wad.physics.PxpxChunk;
import src.backend.wad.physics.WppxChunk;

public class Level implements Serializable {

    /**
     * Game-type bit values, each a distinct power of two.
     */
    private static short SOLO=1;
    private static short COOP=2; 
    private static short EMFH=4;
    private static short BALL=8;
    private static short KOTH=16;
    private static short RUGBY=32;
    private static short DEFENSE=64;
    MapData md;
    /**
     * Chunk objects in file order; processChunks replaces the list, and addChunk and removeChunk
     * edit it.
     */
    ArrayList chunks;
    private boolean hasChanged = false;

	
    //mandatory
    private PlacChunk placChunk;
    private MinfChunk minfChunk;
    private JuceChunk juceChunk;
    private PolyChunk polyChunk;
    private ObjsChunk objsChunk;
    private LinsChunk linsChunk;
    private SidsChunk sidsChunk;
    //standard
    private ShPaChunk shpaChunk;
    private TermChunk termChunk;
    private MnpxChunk mnpxChunk;
    private FxpxChunk fxpxChunk;
    private PrpxChunk prpxChunk;
    private PxpxChunk pxpxChunk;
    private WppxChunk wppxChunk;
    private EpntChunk epntChunk;
    private PlatChunk platChunk;
    /**
     * Filled when a chunk with the upper-case PLAT tag is read, while platChunk holds the
     * lower-case plat tag; hasPLAT records which of the two was read last.
     */
    private PlatStructureChunk PLATChunk;
    /**
     * Stays null until processChunks runs; after that it is never null, because an empty note
     * chunk is made when the file has none.
     */
    private NoteChunk noteChunk = null;

    private short flags;
    /**
     * Start of this level's region in the map file; each chunk's next offset is relative to it.
     */
    private int offset;
    private int length;

    private String levelSelectName;
    private boolean isSavedGame=false;
    /**
     * Number of chunks whose tag processChunks set to zero, used by stripSavedGame as its number
     * of removal passes.
     */
    private int chunksToStrip=0;
    private ArrayList chunkNums=new ArrayList(0);
    
    /**
     * True when the last point chunk read was EPNT and false when it was PNTS; passed to EpntChunk
     * to choose the record layout.
     */
    private boolean hasEndpoint = false;
    private boolean hasPLAT=false;
    /**
     * Only stores the map; nothing is read until offset and length are set and processChunks is
     * called.
     */
    public Level(MapData md) {
	super();
        this.md = md;
    }

    public void processChunks() {
	MapWriter mw = md.getMapWriter();
        chunks = new ArrayList(0);
        mw.seek(offset);


        int numChunks = 0;
	boolean isPNTS=false;
	long presentOffset=0;
	System.out.print("Chunks:");
        // Reading stops at the end of the region even if the last header still links onward.
        while (mw.getFilePointer() < offset + length) {
		long start=mw.getFilePointer();
	    presentOffset = mw.getFilePointer();
	    // READ THE CHUNK HEADER
	    String tag="";
	    // The four tag bytes are read as characters for the printed tag name, then the pointer is
	    // reset so the same bytes are read again as the int tag.
	    for(int z=0;z<4;z++) {
		tag=tag+(char)mw.readByte();
	    }
	    mw.seek(presentOffset);
	    ChunkHeader header = new ChunkHeader();
            header.setTag(mw.readInt());
	    header.setTagString(tag);
	    System.out.print(tag);
	    // The comma is printed when this chunk starts before the region's last byte, so the final
	    // separator depends on where the chunk begins, not on whether more chunks follow.
	    if(start<offset+length-1) System.out.print(",");
            header.setNextOffset(mw.readInt());
            header.setLength(mw.readInt());
            header.setOffset((int)(presentOffset));
            // The fourth header int is read only to move past it; the pointer then sits at the
            // chunk's data.
            mw.readInt(); // skip bytes
            numChunks++;
        int cTag=header.getTag(); //the tag's four characters packed into an int
        // JUCE, Minf and plac chunks are built here without calling read(); every other known tag
        // is read at once.
        switch(cTag) {
            case 0x4a554345://JUCE
                juceChunk = new JuceChunk(this, header);
                chunks.add(juceChunk);
                break;
            case 0x53685061://ShPa
                shpaChunk = new ShPaChunk(this, header);
                shpaChunk.read();
                chunks.add(shpaChunk);
                break;
	    case 0x4D4E7078://MNpx
		mnpxChunk=new MnpxChunk(this,header);
		mnpxChunk.read();
		chunks.add(mnpxChunk);
		break;
	    case 0x46587078://FXpx
		fxpxChunk=new FxpxChunk(this,header);
		fxpxChunk.read();
		chunks.add(fxpxChunk);
		break;
	    case 0x50527078://PRpx
		prpxChunk=new PrpxChunk(this,header);
		prpxChunk.read();
		chunks.add(prpxChunk);
		break;
	    case 0x50587078://PXpx
		pxpxChunk=new PxpxChunk(this,header);
		pxpxChunk.read();
		chunks.add(pxpxChunk);
		break;
	    case 0x57507078://WPpx
		wppxChunk=new WppxChunk(this,header);
		wppxChunk.read();
		chunks.add(wppxChunk);
		break;
            case 0x4D696E66://Minf
                minfChunk = new MinfChunk(this, header);
                chunks.add(minfChunk);
                break;

            case 0x706c6163://plac
                placChunk = new PlacChunk(this, header);
                chunks.add(placChunk);
                break;
	    case 0x7465726D://terminal
		termChunk=new TermChunk(this,header);
		termChunk.read();
		chunks.add(termChunk);
		break;
	    // PNTS and EPNT both become an EpntChunk and differ only in the hasEndpoint flag; isPNTS
	    // follows whichever of the two came last.
	    case 0x504E5453://PNTS
		hasEndpoint=false;
		isPNTS=true;
		epntChunk=new EpntChunk(this,header,hasEndpoint);
		epntChunk.read();
		chunks.add(epntChunk);
		break;
	    case 0x45504E54://EPNT
		hasEndpoint=true;
		isPNTS=false;
		epntChunk=new EpntChunk(this,header,hasEndpoint);
		epntChunk.read();
		chunks.add(epntChunk);
		break;
	    case 0x504c4154://PLAT
		PLATChunk=new PlatStructureChunk(this,header);
		PLATChunk.read();
		chunks.add(PLATChunk);
		hasPLAT=true;
		break;
	    // The tags are compared as exact ints, so plat and PLAT are different cases and fill
	    // different fields.
	    case 0x706C6174://plat
		platChunk=new PlatChunk(this,header);
		platChunk.read();
		chunks.add(platChunk);
		hasPLAT=false;
		break;
            case 0x504f4c59://poly
                polyChunk = new PolyChunk(this, header);
                polyChunk.read();
                chunks.add(polyChunk);
                break;
            case 0x4f424a53://objs
                objsChunk = new ObjsChunk(this, header);
                objsChunk.read();
                chunks.add(objsChunk);
                break;
            case 0x4c494e53://lins
                linsChunk = new LinsChunk(this, header);
                linsChunk.read();
                chunks.add(linsChunk);
                break;
            case 0x53494453://sids
                sidsChunk = new SidsChunk(this, header);
                sidsChunk.read();
                chunks.add(sidsChunk);
                break;
	    case 0x4E4F5445://note
		noteChunk =new NoteChunk(this,header);
		noteChunk.read();
		chunks.add(noteChunk);
		break;
            default:
		// Unrecognised tags are still kept in the list, so they stay part of the chunk sequence.
		UnknownChunk c = new UnknownChunk(this, header);
		chunks.add(c);
                break;
            }
            // A next offset of zero ends the list; otherwise the seek is relative to the level, so
            // offset 1000 with next offset 200 moves to byte 1200.
            if (header.getNextOffset() == 0) {
                break;
            }
            mw.seek(header.getNextOffset() + offset);
        }
	// The made-up note header takes the start of the last chunk read as both its offset and its
	// next offset; calc overwrites both before writing.
	if(noteChunk==null) {
	    noteChunk=new NoteChunk();
	    noteChunk.setLevel(this);
	    ChunkHeader header=new ChunkHeader();
	    header.setChunk(noteChunk);
	    header.setTag(StaticFunctions.NOTE_CHUNK);
	    header.setTagString("NOTE");
	    header.setOffset((int)presentOffset);
	    header.setNextOffset((int)presentOffset);
	    noteChunk.setHeader(header);
	    chunks.add(noteChunk);
	}
	md.setOptimized(false);
	// The map counts as optimized only when no PNTS chunk was last seen and at least one chunk has
	// the iidx tag.
	if(!isPNTS) {
	    for(int i=0;i<chunks.size();i++) {
		Chunk item=(Chunk)chunks.get(i);
		if(item.getTag()==StaticFunctions.iidx_CHUNK) md.setOptimized(true);
	    }
	}
	//mark all saved-game chunks for removal from the level
	int chunkIndex=0;
	Chunk chunk=null;
	while(chunkIndex<chunks.size()) {
	    boolean saveChunk=false;
	    chunk=(Chunk)chunks.get(chunkIndex);
	    int cTag=chunk.getHeader().getTag();
	    // A chunk is marked when its tag matches any entry of SAVE_CHUNKS; one match is enough to
	    // flag the level as a saved game.
	    for(int saveIndex=0;saveIndex<StaticFunctions.SAVE_CHUNKS.length;saveIndex++) {
		if(cTag==StaticFunctions.SAVE_CHUNKS[saveIndex]) {
		    isSavedGame=true;saveChunk=true;
		    System.out.println("Removing chunk "+chunk.getHeader().getTagString());
		}
	    }
	    if(saveChunk) {
		ChunkHeader aHeader=chunk.getHeader();
		// Tag zero is the removal marker that stripSavedGame searches for.
		aHeader.setTag(0);
		chunksToStrip++;//this var is a counter
	    }
	    chunkIndex++;

	}
	if(isSavedGame) {
	    stripSavedGame();
	}
    }

    /**
     * Each pass scans from the start and removes only the first chunk whose tag is zero, because
     * removing shifts later indices; with three marked chunks, three passes remove them one by
     * one.
     */
    public void stripSavedGame() {
	if(chunksToStrip>0) {
	    System.out.println("Detected chunks to strip from level.");
	    Chunk chunk=null;
	    ChunkHeader header=null;
	    for(int i=0;i<chunksToStrip;i++) {
		for(int j=0;j<chunks.size();j++) {
		    chunk=(Chunk)chunks.get(j);
		    header=chunk.getHeader();
		    if(header.getTag()==0) {
			removeChunk(j);
			break;
		    }
		}
	    }
	} else return;
    }

    public MapData getMapData() {
        return md;
    }

    public void setMapData(MapData m) {
	md = m;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    public int getOffset() {
        return offset;
    }

    public void  setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    /**
     * Also shifts the map's total length by the change: going from 500 to 620 adds 120 to the map
     * length. setLength below stores the value without touching the map.
     */
    public void updateLength(int length) {
	int diff = length - this.length;
	this.length = length;
	md.setMapLength(md.getMapLength()+diff);
    }
    public void setLength(int length) {
	this.length = length;
    }

    public String  getlevelSelectName() {
        return levelSelectName;
    }

    public void  setLevelSelectName(String name) {
	levelSelectName = name;
    }
    /**
     * @return a list of Chunks such as minf, juce, etc
     */
    public ArrayList getChunks() {
        return chunks;
    }

    /**
     * Gives the chunk a fresh header linked both ways and sets the tag for ShPa, term and the
     * physics kinds; JuceChunk and any other class keep the JUCE tag. Typed fields are updated for
     * the same classes.
     */
    public void addChunk(Chunk chunk) {
	ChunkHeader header = new ChunkHeader();
	// set header on the chunk so the subclass has a reference to a header for later writing
	chunk.setHeader(header);
	// set chunk on the header
	header.setChunk(chunk);
	//default tag, replaced below for known chunk types
	header.setTag(StaticFunctions.JUCE_CHUNK);
	chunk.setLevel(this);
	// if it's a Named Standard Chunk Type, keep a reference
	if (chunk instanceof JuceChunk)
	    juceChunk = (JuceChunk) chunk;
	else	if (chunk instanceof ShPaChunk) {
	    header.setTag(StaticFunctions.ShPa_CHUNK);
	    shpaChunk = (ShPaChunk) chunk;
	}
	else	if (chunk instanceof TermChunk) {
	    header.setTag(StaticFunctions.term_CHUNK);
	    termChunk =(TermChunk)chunk;
	}
	else	if (chunk instanceof MnpxChunk) {
	    header.setTag(StaticFunctions.MNpx_CHUNK);
	    mnpxChunk = (MnpxChunk) chunk;
	}
	else	if (chunk instanceof FxpxChunk) {
	    header.setTag(StaticFunctions.FXpx_CHUNK);
	    fxpxChunk = (FxpxChunk) chunk;
	}
	else	if (chunk instanceof PrpxChunk) {
	    header.setTag(StaticFunctions.PRpx_CHUNK);
	    prpxChunk = (PrpxChunk) chunk;
	}
	else	if (chunk instanceof PxpxChunk) {
	    header.setTag(StaticFunctions.PXpx_CHUNK);
	    pxpxChunk = (PxpxChunk) chunk;
	}
	else	if (chunk instanceof WppxChunk) {
	    header.setTag(StaticFunctions.WPpx_CHUNK);
	    wppxChunk = (WppxChunk)chunk;
	}


	// Every list entry whose header has the same tag is replaced by the new chunk; the chunk is
	// appended only when no entry matched.
	boolean elsewhere=false;
	for(int i=0;i<chunks.size();i++) {
	    if(((Chunk)chunks.get(i)).getHeader().getTag()==chunk.getHeader().getTag()) {
		elsewhere=true;
		chunks.set(i,chunk);
	    }
	}
	if(!elsewhere)
	    chunks.add(chunk);
    }
    public Chunk removeChunk(int index) {
	// Removes the entry from the list only; a typed field that points at the chunk keeps its
	// reference.
	return (Chunk)chunks.remove(index);
    }
    public PlacChunk getPlacChunk() {
	return placChunk;
    }

    public MinfChunk getMinfChunk() {
        return minfChunk;
    }

    public JuceChunk getJuceChunk() {
        return juceChunk;
    }
    public PolyChunk getPolyChunk() {
	return polyChunk;
    }
    public ObjsChunk getObjsChunk() {
	return objsChunk;
    }
    public LinsChunk getLinsChunk() {
	return linsChunk;
    }
    public SidsChunk getSidsChunk() {
	return sidsChunk;
    }
    public ShPaChunk getShPaChunk() {
	return shpaChunk;
    }
    public TermChunk getTermChunk() {
	return termChunk;
    }
    public MnpxChunk getMnpxChunk() {
	return mnpxChunk;
    }
    public FxpxChunk getFxpxChunk() {
	return fxpxChunk;
    }
    public PrpxChunk getPrpxChunk() {
	return prpxChunk;
    }
    public PxpxChunk getPxpxChunk() {
	return pxpxChunk;
    }
    public WppxChunk getWppxChunk() {
	return wppxChunk;
    }
    
    /**
     * Needs both a poly and a sids chunk, since both are called without a null check.
     */
    public void convertLevelTextures() {
	this.polyChunk.convertTextures();
	this.sidsChunk.convertTextures();
    }

    /**
     * Target bitmap values -2 to -5 are replaced by collections 27 to 30 with bitmap 0; for
     * example bmp2 = -3 gives collection 28 and bitmap 0. Any other target is cast to short
     * unchanged.
     */
    public void convertLevelTextures(int coll1, int bmp1, int coll2, int bmp2) {
	short newcoll,newbmp;
	newcoll=(short)coll2;
	newbmp=(short)bmp2;
	switch(bmp2) {
	case -2:
	    newcoll=27;
	    newbmp=0;
	    break;
	case -3:
	    newcoll=28;
	    newbmp=0;
	    break;
	case -4:
	    newcoll=29;
	    newbmp=0;
	    break;
	case -5:
	    newcoll=30;
	    newbmp=0;
	    break;
	}
	this.polyChunk.convertTextures((short)coll1,(short)bmp1,newcoll,newbmp);
	this.sidsChunk.convertTextures((short)coll1,(short)bmp1,newcoll,newbmp);
    }
    /**
     * The x values are passed through unchanged as shorts, while the target collection and bitmap
     * follow the same -2 to -5 mapping as above.
     */
    public void convertLevelTextures(int c1, int b1, int x1, int c2, int b2, int x2) {
	short newcoll, newbmp;
	newcoll=(short)c2;
	newbmp=(short)b2;
	switch(b2) {
	case -2:
	    newcoll=27;
	    newbmp=0;
	    break;
	case -3:
	    newcoll=28;
	    newbmp=0;
	    break;
	case -4:
	    newcoll=29;
	    newbmp=0;
	    break;
	case -5:
	    newcoll=30;
	    newbmp=0;
	    break;
	}
	this.polyChunk.convertTextures((short)c1, (short)b1, (short)x1, newcoll, newbmp, (short)x2);
	this.sidsChunk.convertTextures((short)c1, (short)b1, (short)x1, newcoll, newbmp, (short)x2);
    }
    public void convertLevelTextures(int c1, int b1, int x1, int cp1, int c2, int b2, int x2, int cp2) {
	short newcoll, newbmp;
	newcoll=(short)c2;
	newbmp=(short)b2;
	switch(b2) {
	case -2:
	    newcoll=27;
	    newbmp=0;
	    break;
	case -3:
	    newcoll=28;
	    newbmp=0;
	    break;
	case -4:
	    newcoll=29;
	    newbmp=0;
	    break;
	case -5:
	    newcoll=30;
	    newbmp=0;
	    break;
	}
	this.polyChunk.convertTextures((short)c1, (short)b1, (short)x1, newcoll, newbmp, (short)x2);
	// The cp values reach only the sids chunk; the poly chunk gets the six-value form.
	this.sidsChunk.convertTextures((short)c1, (short)b1, (short)x1, (short)cp1, newcoll, newbmp, (short)x2, (short)cp2);

    }
    /**
     * Each chunk writes in list order, so the list order is the order the chunks are written.
     */
    public void write() {
	//update all chunks
	for (int i = 0; i < chunks.size(); ++i) {
	    ((Chunk)chunks.get(i)).write();
	}
    }

    /**
     * Offsets are relative to the level's start, as processChunks expects. With chunk lengths 100
     * and 40 and an entry header size of 16, offsets are 0 and 116, next offsets 116 and 0, and
     * the result is 172.
     */
    public int calc() {
	int total = 0;
	for (int i = 0; i < chunks.size(); ++i) {
	    Chunk c = (Chunk)chunks.get(i);

	    /* Now update linked list
	       the last chunk's next offset should be zero
	       and the header size should be included
	    */
	    ChunkHeader h = c.getHeader();
	    int len = c.calc();

	    h.setLength(len);
	    h.setOffset(total);
	    // The header size is added so the next offset points past this chunk's header and data.
	    total += len + getMapData().getEntryHeaderSize();
	    // The last chunk's zero next offset is what ends the list when it is read back.
	    if (i == chunks.size() - 1) h.setNextOffset(0);
	    else h.setNextOffset(total);
	}
	return total;
    }
    public String toString() {
	// Needs a minf chunk, since its name is read without a null check.
	return "Name: "+getMinfChunk().getName()+"\n"+chunks.size()+" chunks.";
    }
    public boolean isSavedGame() {
	return isSavedGame;
    }

    /**
     * @return Returns the epntChunk.
     */
    public EpntChunk getEpntChunk() {
	return epntChunk;
    }
    /**
     * @return Returns the platChunk.
     */
    public PlatChunk getPlatChunk() {
	return platChunk;
    }
    /**
     * @return Returns the hasEndpoint.
     */
    public boolean isHasEndpoint() {
	return hasEndpoint;
    }
    /**
     * @param hasEndpoint The hasEndpoint to set.
     */
    public void setHasEndpoint(boolean hasEndpoint) {
	this.hasEndpoint = hasEndpoint;
    }

    /**
     * @return Returns the pLATChunk.
     */
    public PlatStructureChunk getPLATChunk() {
	return PLATChunk;
    }

    /**
     * @return Returns the hasPLAT.
     */
    public boolean isHasPLAT() {
	return hasPLAT;
    }

    /**
     * @param hasPLAT The hasPLAT to set.
     */
    public void setHasPLAT(boolean hasPLAT) {
	this.hasPLAT = hasPLAT;
    }
    public NoteChunk getNoteChunk() {
        return noteChunk;
    }
}
