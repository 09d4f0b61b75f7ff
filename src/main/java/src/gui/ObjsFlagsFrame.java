/*
 * Edits the flag bits of one object entry through a column of check boxes chosen by the entry's
 * type. jbInit wires the listeners, hides and relabels the boxes that don't apply to that type,
 * ticks each remaining box from the current flags, then lays the boxes out and shows the frame.
 * Each tick or untick immediately rewrites a single bit in the entry, so OK, Enter and the close
 * box only close the window and nothing is reverted. The type constants pick which bits a type
 * uses, and each bit has a pair of masks: one set with OR, one cleared with AND.
 */
package src.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

import src.backend.ObjsEntry;
import src.backend.StaticFunctions;

public class ObjsFlagsFrame extends JFrame {
  /**
   * Type codes compared against entry.getType(). Any other value matches no branch, so every box
   * stays visible and unticked.
   */
  private final int MONSTER = 0;
  private final int SCENERY = 1;
  private final int ITEM = 2;
  private final int PLAYER = 3;
  private final int GOAL = 4;
  private final int SOUND = 5;

  /**
   * Set masks. teleportIn and platformSound share bit value 1. For each of the six types handled,
   * showRelevantBoxes hides at least one of those two boxes, so they never edit that bit side by
   * side.
   */
  private final int teleportIn =1;        //bit value of 2^0
  private final int platformSound =1; 
  private final int fromCeiling =2;   //bit value of 2^1
  private final int isBlind =4;       //bit value of 2^2
  private final int isDeaf =8;        //bit value of 2^3
  private final int floats =16;        //bit value of 2^4
  private final int networkOnly =32;   //bit value of 2^5  

  /**
   * Clear masks: each is 65535 minus its set mask, which is the bit's complement within 16 bits
   * (65519 = 65535 - 16). Only the low 16 bits matter because the result is cast to short before
   * setFlags.
   */
  private final int not_teleportIn =65534;
  private final int not_platformSound =65534;
  private final int not_fromCeiling =65533;
  private final int not_isBlind =65531;
  private final int not_isDeaf =65527;
  private final int not_floats =65519;
  private final int not_networkOnly =65503;

  /**
   * entry is edited in place; model is used only to unregister this frame when it closes.
   */
  private Model model;
  private ObjsEntry entry;
  public ObjsFlagsFrame(Model model, int levelIndex, ObjsEntry entry) {
    super();
    this.model = model;
    this.entry = entry;
  try {
    jbInit();
  }
  catch(Exception e) {
    e.printStackTrace();
  }
  }
  /**
   * These initializers run before the constructor body, so the boxes exist when jbInit wires them.
   */
  JCheckBox chkFromCeiling = new JCheckBox();
  JCheckBox chkFloats = new JCheckBox();
  JCheckBox chkTeleportIn = new JCheckBox();
  JCheckBox chkDeaf = new JCheckBox();
  JCheckBox chkPlatformSound = new JCheckBox();
  JCheckBox chkBlind = new JCheckBox();
  JCheckBox chkNetworkOnly = new JCheckBox();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  private void jbInit() throws Exception {

    this.getContentPane().setLayout(gridBagLayout1);
    chkFromCeiling.setText("From Ceiling");
    chkFromCeiling.addActionListener(new ObjsFlagsFrame_chkFromCeiling_actionAdapter(this));
    chkNetworkOnly.setText("Network Only");
   chkNetworkOnly.addActionListener(new ObjsFlagsFrame_chkNetworkOnly_actionAdapter(this));
    chkBlind.setText("Is blind");
    chkBlind.addActionListener(new ObjsFlagsFrame_chkBlind_actionAdapter(this));
    chkPlatformSound.setText("Is platform sound");
    chkPlatformSound.addActionListener(new ObjsFlagsFrame_chkPlatformSound_actionAdapter(this));
    chkDeaf.setText("Is deaf");
    chkDeaf.addActionListener(new ObjsFlagsFrame_chkDeaf_actionAdapter(this));
    chkTeleportIn.setText("Teleports in");
    chkTeleportIn.addActionListener(new ObjsFlagsFrame_chkTeleportIn_actionAdapter(this));
    jButton1.setSelected(true);
    jButton1.setText("OK");
    jButton1.addActionListener(new ObjsFlagsFrame_jButton1_actionAdapter(this));
    chkFloats.addActionListener(new ObjsFlagsFrame_chkFloats_actionAdapter(this));
    chkFloats.setEnabled(true);
    chkFloats.setText("Floats");

    // Visibility and labels are fixed before any box is ticked. setSelected in fillBoxes fires no
    // ActionEvent, so filling does not call the handlers or write flags back, even though the
    // listeners are already attached.
    showRelevantBoxes();
    fillBoxes();

    // Enter closes the window from the frame, any box or the button. Each component needs its own
    // listener because key events go to whichever component has focus.
    addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });
    jButton1.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });
    chkTeleportIn.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkFromCeiling.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkPlatformSound.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkBlind.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkDeaf.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkFloats.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    chkNetworkOnly.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                closeWindow();
            }
        }
        
    });

    // The close box also goes through closeWindow, so the model's reference is removed on every
    // way out.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            closeWindow();
        }
    });

    // Single column with one row per box, in the order teleport, platform sound, ceiling, blind,
    // deaf, floats, network, and OK in row 7 below them.
    this.getContentPane().add(chkTeleportIn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkPlatformSound, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkFromCeiling, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkBlind, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkDeaf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkFloats, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(chkNetworkOnly, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(jButton1, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


    this.setSize(200,210);
    this.setTitle("Object flags");
    StaticFunctions.centerFrame(this);
    this.setVisible(true);
  }

    /**
     * Shared by the OK button, every Enter key and the close box; the model drops its reference
     * before the frame is disposed.
     */
    public void closeWindow(){
        this.model.removeChildFrame(this);
        this.dispose();
    }

    /**
     * Hides the boxes a type doesn't use and relabels two of them. For MONSTER the floats box
     * reads "Teleports out" yet still edits bit 16; for SOUND the platform box reads "Is on
     * platform". GOAL keeps only the OK button.
     */
    private void showRelevantBoxes(){
        try{
            if(entry.getType() == MONSTER) {
                this.chkPlatformSound.setVisible(false);
                this.chkNetworkOnly.setVisible(false);
                chkFloats.setText("Teleports out");
            }

            else if(entry.getType() == SCENERY) {
                this.chkTeleportIn.setVisible(false);
                this.chkPlatformSound.setVisible(false);
                this.chkBlind.setVisible(false);
                this.chkDeaf.setVisible(false);
                this.chkFloats.setVisible(false);
                this.chkNetworkOnly.setVisible(false);
            }

            else if(entry.getType() == ITEM) {
                this.chkPlatformSound.setVisible(false);
                this.chkBlind.setVisible(false);
                this.chkDeaf.setVisible(false);
                this.chkFloats.setVisible(false);
            }

            else if(entry.getType() == PLAYER) {
                this.chkTeleportIn.setVisible(false);
                this.chkPlatformSound.setVisible(false);
                this.chkBlind.setVisible(false);
                this.chkDeaf.setVisible(false);
                this.chkFloats.setVisible(false);
                this.chkNetworkOnly.setVisible(false);
            }

            else if(entry.getType() == GOAL) {
                this.chkTeleportIn.setVisible(false);
                this.chkPlatformSound.setVisible(false);
                this.chkFromCeiling.setVisible(false);
                this.chkBlind.setVisible(false);
                this.chkDeaf.setVisible(false);
                this.chkFloats.setVisible(false);
                this.chkNetworkOnly.setVisible(false);

            }
            else if(entry.getType() == SOUND) {
                this.chkTeleportIn.setVisible(false);
                this.chkBlind.setVisible(false);
                this.chkDeaf.setVisible(false);
                this.chkNetworkOnly.setVisible(false);
                this.chkPlatformSound.setText("Is on platform");
                
            }
        }catch(Exception e){}

    }
    /**
     * Ticks each visible box from its bit. For example, a MONSTER with flags 19 (16 + 2 + 1) gets
     * Teleports in, From Ceiling and the floats box ("Teleports out") ticked, while Blind and Deaf
     * stay unticked. GOAL reads no bits.
     */
    private void fillBoxes(){
        try{
            int flags = entry.getFlags();


            if(entry.getType() == MONSTER) {
                chkTeleportIn.setSelected((flags&teleportIn) != 0);
                chkFloats.setSelected((flags&floats) != 0);
                chkFromCeiling.setSelected((flags&fromCeiling) != 0);
                chkBlind.setSelected((flags&isBlind) != 0);
                chkDeaf.setSelected((flags&isDeaf) != 0);
            }

            else if(entry.getType() == SCENERY) {
                chkFromCeiling.setSelected((flags&fromCeiling) != 0);
            }

            else if(entry.getType() == ITEM) {
                chkTeleportIn.setSelected((flags&teleportIn) != 0);
                chkFromCeiling.setSelected((flags&fromCeiling) != 0);
                chkNetworkOnly.setSelected((flags&networkOnly) != 0);
            }

            else if(entry.getType() == PLAYER) {
                chkFromCeiling.setSelected((flags&fromCeiling) != 0);
            }

            else if(entry.getType() == GOAL) {
            }
            else if(entry.getType() == SOUND) {
                chkPlatformSound.setSelected((flags&platformSound) != 0);
                chkFromCeiling.setSelected((flags&fromCeiling) != 0);
                chkFloats.setSelected((flags&floats) != 0);
            }
        }catch(Exception e){}

    }

    /**
     * OK neither saves nor reverts, because the box handlers have already written every change.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        closeWindow();
    }

    /**
     * Each handler rereads the flags, sets or clears one bit and writes them straight back.
     */
    public void chkTeleportIn_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkTeleportIn.isSelected()){
                flags |= teleportIn;
            }else{
                // Worked example: flags 19 with the box unticked gives 19 & 65534 = 18.
                flags &= not_teleportIn;
            }
            // The cast keeps the low 16 bits, which is where all of these masks lie.
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }
    /**
     * Edits bit value 1, the same bit as the teleport box. Among the six types, only SOUND leaves
     * this box visible.
     */
    public void chkPlatformSound_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkPlatformSound.isSelected()){
                flags |= platformSound;
            }else{
                flags &= not_platformSound;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }

    /**
     * From Ceiling uses bit value 2 and is the only box shown for SCENERY and PLAYER.
     */
    public void chkFromCeiling_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkFromCeiling.isSelected()){
                flags |= fromCeiling;
            }else{
                flags &= not_fromCeiling;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }

    /**
     * Blind and Deaf (bits 4 and 8) are visible only for MONSTER among the six types.
     */
    public void chkBlind_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkBlind.isSelected()){
                flags |= isBlind;
            }else{
                flags &= not_isBlind;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }

    /**
     * Worked example: flags 8 with the box ticked stays 8, since OR with 8 changes nothing;
     * unticked gives 8 & 65527 = 0.
     */
    public void chkDeaf_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkDeaf.isSelected()){
                flags |= isDeaf;
            }else{
                flags &= not_isDeaf;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }

    /**
     * Bit 16 is edited here whether the box reads "Floats" (SOUND) or "Teleports out" (MONSTER).
     * For example, flags 19 unticked gives 19 & 65519 = 3.
     */
    public void chkFloats_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkFloats.isSelected()){
                flags |= floats;
            }else{
                flags &= not_floats;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }

    /**
     * Network Only, bit 32, is visible only for ITEM among the six types.
     */
    public void chkNetworkOnly_actionPerformed(ActionEvent e) {
        try{
            int flags = entry.getFlags();
            if(chkNetworkOnly.isSelected()){
                flags |= networkOnly;
            }else{
                flags &= not_networkOnly;
            }
            entry.setFlags((short)flags);
        }catch(Exception ex){}
    }
}

/**
 * Forwards OK clicks to the frame. Each adapter below forwards one box's clicks to its matching
 * handler in the same way.
 */
class ObjsFlagsFrame_jButton1_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_jButton1_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkTeleportIn_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkTeleportIn_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkTeleportIn_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkPlatformSound_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkPlatformSound_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkPlatformSound_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkFromCeiling_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkFromCeiling_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkFromCeiling_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkBlind_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkBlind_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkBlind_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkDeaf_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkDeaf_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkDeaf_actionPerformed(e);
  }
}

class ObjsFlagsFrame_chkFloats_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkFloats_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkFloats_actionPerformed(e);
  }
}

/**
 * Network-only box clicks go to chkNetworkOnly_actionPerformed, which writes bit 32 at once.
 */
class ObjsFlagsFrame_chkNetworkOnly_actionAdapter implements java.awt.event.ActionListener {
  ObjsFlagsFrame adaptee;

  ObjsFlagsFrame_chkNetworkOnly_actionAdapter(ObjsFlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkNetworkOnly_actionPerformed(e);
  }
}
