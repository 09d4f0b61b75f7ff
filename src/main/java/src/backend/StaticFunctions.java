/*
 * Holds the editor's shared constants and small helpers: display-name tables that map array
 * indexes to labels, four-character chunk tags packed into ints, fixed-point world limits and
 * selection tolerances. It also has a routine to centre a frame on screen, a bounds-checked
 * placement-name lookup and a bit-mask test. Everything is static and has no instances. The only
 * mutable state is OBJECT_SELECT_SIZE. Several fields are built from earlier ones during class
 * initialisation, so their declaration order matters.
 */
package src.backend;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class StaticFunctions {
    
    private final static String version = "1.2";
    

    public static final short MAX_JUCE_COMMENT_SIZE = 512;

    
    /**
     * Each label's two-digit prefix equals its array index, from "00" to "53", so a stored panel
     * type can be shown with PANEL_TYPES[type]. The material groups run in the order water, lava,
     * sewage, Pfhor, Jjaro.
     */
    public static final String[] PANEL_TYPES = {"00. Water: Oxygen Refuel", "01. Water: Energy Refuel (1x)", "02. Water: Energy Refuel (2x)",
                                                "03. Water: Tag Switch (Accepts Chip)", "04. Water: Light Switch", "05. Water: Platform Switch",
                                                "06. Water: Tag Switch", "07. Water: Pattern Buffer", "08. Water: Computer Terminal",
                                                "09. Water: Tag Switch (Destroyable)", "10. Lava: Energy Refuel (1x)",
                                                "11. Lava: Energy Refuel (2x)", "12. Lava: Energy Refuel (3x)",
                                                "13. Lava: Light Switch", "14. Lava: Platform Switch", "15. Lava: Tag Switch",
                                                "16. Lava: Pattern Buffer", "17. Lava: Computer Terminal", "18. Lava: Oxygen Refuel",
                                                "19. Lava: Tag Switch (Accepts Chip)", "20. Lava: Tag Switch (Destroyable)",
                                                "21. Sewage: Energy Refuel (1x)", "22. Sewage: Energy Refuel (2x)",
                                                "23. Sewage: Energy Refuel (3x)", "24. Sewage: Light Switch", "25. Sewage: Platform Switch",
                                                "26. Sewage: Tag Switch", "27. Sewage: Pattern Buffer", "28. Sewage: Computer Terminal",
                                                "29. Sewage: Oxygen Refuel", "30. Sewage: Tag Switch (Accepts Chip)", "31. Sewage: Tag Switch (Destroyable)",
                                                "32. Pfhor: Energy Refuel (1x)", "33. Pfhor: Energy Refuel (2x)", "34. Pfhor: Energy Refuel (3x)",
                                                "35. Pfhor: Light Switch", "36. Pfhor: Platform Switch", "37. Pfhor: Tag Switch",
                                                "38. Pfhor: Pattern Buffer", "39. Pfhor: Computer Terminal", "40. Pfhor: Oxygen Refuel",
                                                "41. Pfhor: Tag Switch (Accepts Chip)", "42. Pfhor: Tag Switch (Destroyable)",
                                                "43. Jjaro: Energy Refuel (1x)", "44. Jjaro: Energy Refuel (2x)", "45. Jjaro: Energy Refuel (3x)",
                                                "46. Jjaro: Light Switch", "47. Jjaro: Platform Switch", "48. Jjaro: Tag Switch",
                                                "49. Jjaro: Pattern Buffer", "50. Jjaro: Computer Terminal", "51. Jjaro: Oxygen Refuel",
                                                "52. Jjaro: Tag Switch (Accepts Chip)", "53. Jjaro: Tag Switch (Destroyable)"};    

    
    /**
     * The array position is the mode value and the string is only its display label, so entries
     * must not be reordered or removed.
     */
    public static final String[] TRANSFER_MODES = {"Normal", "Fade to Black", "Invisibility", "Subtle Invisibility", "Pulsate", "Wobble",
        "Fast Wobble", "Static (100%)", "Static (50%)", "Landscape", "Smear", "Fade Out Static", "Pulsating Static", "Fold In", "Fold Out",
        "Horizontal Slide", "Fast Horizontal Slide", "Vertical Slide", "Fast Vertical Slide", "Wander", "Fast Wander", "Big Landscape"};
    
    public static final short[] TEXTURE_CUTOFFS = {30, 60, 90};
    
    public static final byte WATER_COLLECTION = 17;
    
    /**
     * The position of a label is the side type it names, so "Full Side" stands for 0 and "Split
     * Side" for 4.
     */
    public static final String[] SIDS_TYPES = {"Full Side", "High Side", "Low Side", "Composite Side", "Split Side"};
    
    
    
    /**
     * These are the names of the default placement objects.
     */
    private static final String[] placEntryNames = {"Knife", "Magnum", "Magnum Clip", "Fusion Pistol", "Fusion Battery", "Assault Rifle",
        "Assault Rifle Clip", "Grenades", "Missile Launcher", "Missile 2-pack", "Invisibility Powerup", "Invincibility Powerup", "Infravision Powerup",
        "Alien Weapon", "Alien Weapon Ammunition", "Napalm Launcher", "Napalm Canister", "Extravision Powerup", "Oxygen Powerup", "Energy Powerup x1",
        "Energy Powerup x2", "Energy Powerup x3", "Shotgun", "Shotgun Catridge", "S'pht Door Key", "Uplink Chip", "Slate Ball",
        "Red Ball (the skull)", "Violet Ball", "Yellow Ball", "White Ball", "Orange Ball", "Blue Ball", "Green Ball", "Sub-Machine Gun", "SMG Ammo", 
        "Player", "Tick (energy)", "Tick (oxygen)", "Tick (kamikaze)", "S'pht (minor)", "S'pht (major)", "S'pht (minor invisible)",
        "S'pht (major invisible)", "Pfhor Fighter (minor)", "Pfhor Fighter (major)", "Pfhor Fighter (minor projectile)", "Pfhor Fighter (major projectile)",
        "Bob (crew)", "Bob (science)", "Bob (security)", "Bob (assimilated)", "Drone (minor)", "Drone (major)", "Drone (big minor)",
        "Drone (big major)", "Drone (Durandal)", "Cyborg (minor)", "Cyborg (major)", "Cyborg (minor flame)", "Cyborg (major flame)",
        "Enforcer (minor)", "Enforcer (major)", "Hunter (minor)", "Hunter (major)", "Trooper (minor)", "Trooper (major)", "Mother of All Cyborgs", 
        "Mother of All Hunters", "F'lickta (sewage)", "F'lickta (water)", "F'lickta (lava)", "S'pht'kr (minor)", "S'pht'kr (major)", "Juggernaut (minor)", 
        "Juggernaut (major)", "Tiny Fighter", "Tiny Bob", "Tiny F'lickta", "VacBob (crew)", "VacBob (science)", "VacBob (security)", "VacBob (assimilated)"};

    
    /**
     * The monster labels match the tail of placEntryNames entry for entry, starting at "Player".
     * That makes monsters[i] the same label as placEntryNames[i + 36].
     */
    public static final String[] monsters = {"Player", "Tick (energy)", "Tick (oxygen)", "Tick (kamikaze)", "S'pht (minor)", "S'pht (major)", "S'pht (minor invisible)",
        "S'pht (major invisible)", "Pfhor Fighter (minor)", "Pfhor Fighter (major)", "Pfhor Fighter (minor projectile)", "Pfhor Fighter (major projectile)",
        "Bob (crew)", "Bob (science)", "Bob (security)", "Bob (assimilated)", "Drone (minor)", "Drone (major)", "Drone (big minor)",
        "Drone (big major)", "Drone (Durandal)", "Cyborg (minor)", "Cyborg (major)", "Cyborg (minor flame)", "Cyborg (major flame)",
        "Enforcer (minor)", "Enforcer (major)", "Hunter (minor)", "Hunter (major)", "Trooper (minor)", "Trooper (major)", "Mother of All Cyborgs", 
        "Mother of All Hunters", "F'lickta (sewage)", "F'lickta (water)", "F'lickta (lava)", "S'pht'kr (minor)", "S'pht'kr (major)", "Juggernaut (minor)", "Juggernaut (major)", 
        "Tiny Fighter", "Tiny Bob", "Tiny F'lickta", "VacBob (crew)", "VacBob (science)", "VacBob (security)", "VacBob (assimilated)"};
    
    /**
     * The five groups are contiguous: each START is the previous END plus one, so together they
     * cover 0 through 60 with no gaps.
     */
    public static final int LAVA_START = 0;
    public static final int LAVA_END = 12;
    
    public static final int WATER_START = 13;
    public static final int WATER_END = 27;
    
    public static final int SEWAGE_START = 28;
    public static final int SEWAGE_END = 38;
    
    public static final int PFHOR_START = 39;
    public static final int PFHOR_END = 49;
    
    public static final int JJARO_START = 50;
    public static final int JJARO_END = 60;

   /**
    * Some labels repeat, for example "Bones" appears more than once. The index, not the name,
    * identifies a scenery type, so a lookup by name would stop at the first match.
    */
   public static final String[] scenery = {"Light Dirt", "Dark Dirt", "Bones", "Bone", "Ribs", "Skull", "Hanging Light #1",
        "Hanging Light #2", "Large Cylinder", "Small Cylinder", "Block #1", "Block #2", "Block #3", "Pistol Clip", "Short Light",
        "Long Light", "Siren", "Rocks", "Blood Puddles", "Water Filtration Device", "Bloody Gun", "Bloody Stuff", "Puddles", "Big Puddles", 
        "Security Monitor", "Alien Trash Can", "Machine", "Fighter's Staff", "Stubby Greeb Light", "Long Green Light", "Junk", "Big Antenna", 
        "Small Antenna", "Alien Trashcan", "Bones", "Big Bones", "Pfhor Pieces", "Bob Pieces", "Bob Blood", "Green Light", "Small Alien Light", 
        "Alien Ceiling Light", "Bulbous Yellow Object", "Square Grey Organic Object", "Pfhor Skeleton", "Pfhor Mask", "Green Stuff", "Hunter Shield",
        "Bones", "Alien Sludge", "Short Ceiling Light", "Tall Light", "Weird Rod", "Pfhor Ship", "Sun", "Large Glass Container", "Nub 1", "Nub 2",
        "Lh'owon", "Floor Whip Antenna", "Ceiling Whip Antenna"};


    /**
     * These match the first 36 entries of placEntryNames in the same order, so items[i] and
     * getPlacName(i) agree for i from 0 to 35.
     */
    public static final String[] items = {"Knife", "Magnum", "Magnum Clip", "Fusion Pistol", "Fusion Battery", "Assault Rifle",
        "Assault Rifle Clip", "Grenades", "Missile Launcher", "Missile 2-pack", "Invisibility Powerup", "Invincibility Powerup", "Infravision Powerup",
        "Alien Weapon", "Alien Weapon Ammunition", "Napalm Launcher", "Napalm Canister", "Extravision Powerup", "Oxygen Powerup", "Energy Powerup x1",
        "Energy Powerup x2", "Energy Powerup x3", "Shotgun", "Shotgun Catridge", "S'pht Door Key", "Uplink Chip", "Slate Ball",
        "Red Ball (the skull)", "Violet Ball", "Yellow Ball", "White Ball", "Orange Ball", "Blue Ball", "Green Ball", "Sub-Machine Gun", "SMG Ammo"};    

    /**
     * Team labels are looked up by index, so index 0 is "Slate Team" and index 7 is "Green Team".
     */
    public static final String[] player = {"Slate Team", "Red Team", "Violet Team", "Yellow Team", "White Team", "Orange Team",
        "Blue Team", "Green Team"};

    /**
     * Each label is the decimal text of its own index, from "0" to "10".
     */
    public static final String[] goals = {"0",  "1",  "2",  "3",  "4", "5", "6", "7", "8", "9", "10"};
    
    public static final String[] sounds = {"Water", "Sewage", "Lava", "Goo", "Under Media",
                                "Wind", "Waterfall", "Siren", "Fan", "S'pht Door", "S'pht Platform",
                                "Heavy S'pht Door", "Heavy S'pht Platform", "Light Machinery", "Heavy Machinery",
                                "Tranformer", "Sparking Transformer", "Machine Binder", "Machine Bookpress", "Machine Puncher",
                                "Electric Hum", "Siren", "Night Wind", "Pfhor Door", "Pfhor Platform", "Pfhor Ship #1", "Pfhor Ship #2", "Jjaro Ship"};
    
    // This array corresponds to OBJS_TYPES, thus adds the "hierarchical"-ness to objects.
    public static final String[][] OBJS_SUBTYPES = {monsters, scenery, items, player, goals, sounds};
    /**
     * OBJS_SUBTYPES is indexed in parallel with this array, so OBJS_TYPES[t] names the category
     * and OBJS_SUBTYPES[t] lists its subtypes. For example, t = 2 gives "Item" with the items
     * table. Both arrays must keep the same length and order.
     */
    public static final String[] OBJS_TYPES = {"Monster", "Scenery", "Item", "Player", "Goal", "Sound"};


    /**
     * The array index is the polygon type value, so "Normal" is 0 and "Teleporter" is 10.
     */
    public static final String[] polygonTypeNames = {"Normal", "Item Impassable", "Monster Impassable", "Hill", "Base",
                                    "Platform", "Light On Trigger", "Platform On Trigger", "Light Off Trigger", "Platform Off Trigger",
                                    "Teleporter", "Zone Border", "Goal", "Visible Monster Trigger", "Invisible Monster Trigger", "Dual Monster Trigger", 
                                    "Item Trigger", "Must Be Explored", "Automatic Exit", "Minor Damage", "Major Damage", "Glue", "Glue Trigger", "Superglue"};
    
    /**
     * This is computed during static initialisation, so placEntryNames must stay declared above
     * this field. If it were moved below, it would still be null when this line runs and class
     * loading would fail.
     */
    public static final int NUMBER_OF_PLAC_TYPES = placEntryNames.length;


    /**
     * Four-character chunk tags.
     * OBJS = stuff that goes in the objects chunk.
     */
    public static final int LINS_CHUNK = getIntFromFourChar('L', 'I', 'N', 'S');
    public static final int PNTS_CHUNK = getIntFromFourChar('P', 'N', 'T', 'S');
    public static final int POLY_CHUNK = getIntFromFourChar('P', 'O', 'L', 'Y');
    public static final int SIDS_CHUNK = getIntFromFourChar('S', 'I', 'D', 'S');
    public static final int LITE_CHUNK = getIntFromFourChar('L', 'I', 'T', 'E');
    public static final int OBJS_CHUNK = getIntFromFourChar('O', 'B', 'J', 'S');
    public static final int Minf_CHUNK = getIntFromFourChar('M', 'i', 'n', 'f');
    public static final int plac_CHUNK = getIntFromFourChar('p', 'l', 'a', 'c');
    public static final int medi_CHUNK = getIntFromFourChar('m', 'e', 'd', 'i');
    public static final int ambi_CHUNK = getIntFromFourChar('a', 'm', 'b', 'i');
    public static final int bonk_CHUNK = getIntFromFourChar('b', 'o', 'n', 'k');
    public static final int iidx_CHUNK = getIntFromFourChar('i', 'i', 'd', 'x');
    public static final int EPNT_CHUNK = getIntFromFourChar('E', 'P', 'N', 'T');
    public static final int PLAT_CHUNK = getIntFromFourChar('P', 'L', 'A', 'T');
    public static final int plat_CHUNK = getIntFromFourChar('p', 'l', 'a', 't');
    public static final int term_CHUNK = getIntFromFourChar('t', 'e', 'r', 'm');
    public static final int NOTE_CHUNK = getIntFromFourChar('N', 'O', 'T', 'E');
    public static final int WPpx_CHUNK = getIntFromFourChar('W', 'P', 'p', 'x');
    public static final int PXpx_CHUNK = getIntFromFourChar('P', 'X', 'p', 'x');
    public static final int PRpx_CHUNK = getIntFromFourChar('P', 'R', 'p', 'x');
    public static final int FXpx_CHUNK = getIntFromFourChar('F', 'X', 'p', 'x');
    public static final int MNpx_CHUNK = getIntFromFourChar('M', 'N', 'p', 'x');
    public static final int MAPS_CHUNK = getIntFromFourChar('M', 'A', 'P', 'S');
    public static final int JUCE_CHUNK = getIntFromFourChar('J', 'U', 'C', 'E');
    public static final int ShPa_CHUNK = getIntFromFourChar('S', 'h', 'P', 'a'); 
    /**
     * Unlike the tags above, this one is not packed from four characters. Read as an int it is -1,
     * meaning all 32 bits are set.
     */
    public static final int PICT_CHUNK = 0xffffffff;
    
    
    /**
     * Packs four characters big-endian, with a in the top byte and d in the low byte. For example,
     * 'L','I','N','S' gives 0x4C, 0x49, 0x4E, 0x53, which is 0x4C494E53. Each character is assumed
     * to fit in 8 bits. A larger char value would spill into its neighbour's bits because the
     * shifts do not mask.
     */
    public static int getIntFromFourChar(char a, char b, char c, char d) {
        return (int)d | ((int)c << 8) | ((int)b << 16) | ((int)a << 24);
    }
    
    public static final int[] SAVE_CHUNKS = {1886157170, 1685548908, 1836016234, 1685024626, 1634494830, 1634758508,
        1833922163, 1719148576, 1650552423, 2003132784, 1667853940};


    /**
     * These are indices to non-map, non-world objects, e.g. indices
     * to an index in another chunk.
     */
    public static final short NONE = -1;
    

    /**
     * These pertain to the data format.
     */
    public static final int WORLD_FRACTIONAL_BITS = 10;
    /**
     * World coordinates are fixed-point with 10 fractional bits, so one unit is 1024 and 1.5 units
     * is stored as 1536.
     */
    public static final int WORLD_ONE = (1<<WORLD_FRACTIONAL_BITS);
    /**
     * Coordinates are limited to the range of a 16-bit short, -32768 to 32767. Divided by
     * WORLD_ONE, that is just under ±32 world units.
     */
    public static final int WORLD_MIN = Short.MIN_VALUE;
    public static final int WORLD_MAX = Short.MAX_VALUE;

    /**
     * This field is not final, so any code can change it at runtime, and the new value is seen by
     * every reader of the class.
     */
    public static int OBJECT_SELECT_SIZE = 5;
    public static final double LINE_SELECT_DISTANCE_THRESHOLD = 5;

    
    
    
    /**
     * Uses the frame's current size, so it should be called after the frame has been sized or
     * packed. A frame that is still 0 by 0 would have its top-left corner placed at the screen
     * centre.
     */
    public static void centerFrame(JFrame jf) {
         Toolkit tk = Toolkit.getDefaultToolkit();
         Dimension screen = tk.getScreenSize();
         // Centre minus half the frame size. For example, a 1920x1080 screen and an 800x600 frame
         // give x = 960 - 400 = 560 and y = 540 - 300 = 240. A frame larger than the screen gets a
         // negative coordinate.
         final int lx = (int)((screen.getWidth() * 0.5) - (jf.getWidth() * 0.5));
         final int ly = (int)((screen.getHeight() * 0.5) - (jf.getHeight() * 0.5));
         jf.setLocation(lx, ly);
    }
    
    
    
    /**
     * Returns the name of the placement entry type at the given index.
     */
    public static String getPlacName(int i) {
        // The fallback covers any index outside 0..length-1, including NONE (-1).
        String name = "Object Unclassified";
        if (i >= 0 && i < placEntryNames.length) {
            name = placEntryNames[i];
        }
        
        
        return name;
    }
    
    
    /**
     * The version string is private and read only through this getter.
     */
    public static String getVersion() {
        return version;
    }
    
    /**
     * The f(x) returns true if the passed in bit (checkBitNumber) is set in the 
     * passed in target.
     */
    public static boolean hasNumberInBit(int target, int checkBitNumber) {
        // checkBitNumber is applied as a mask, not as a bit position. For example, target 6 with 4
        // gives 6 & 4 = 4, which is true, while target 6 with 1 gives 0, which is false. If the
        // mask has several bits, one matching bit is enough to return true.
        if ((target & checkBitNumber) != 0) {
            return true;
        }
        return false;
    }
}
