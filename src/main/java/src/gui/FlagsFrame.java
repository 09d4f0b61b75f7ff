/*
 * Runs the program's main window around one shared Model: the File menu opens, saves or merges
 * maps through file choosers, and the Level menu opens editor windows or moves terminals in and
 * out of the level picked in the combo box. Picking a level ticks seven check boxes from the low
 * seven bits of its flags, and ticking a box writes those bits back into both the level and its
 * Minf entry. Each menu item, the combo box and the boxes reach their handler through a small
 * adapter class that forwards the event. Handlers that need a map call hasMap() first and stop
 * with a notice when none is open.
 */
package src.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import src.backend.Level;
import src.backend.MapData;
import src.backend.Merge;
import src.backend.Preferences;
import src.backend.StaticFunctions;
import src.backend.TermChunk;
import src.backend.exception.SyntaxErrorException;
import src.backend.terminal.TerminalCompiler;
import src.backend.terminal.TerminalDecompiler;
import src.backend.terminal.TerminalStaticData;

/**
 * The main window: opens, saves and merges maps, shows the selected level's
 * game-type flags and opens the level's editors. Closing it ends the program.
 */
public class FlagsFrame extends JFrame {
  /**
   * The one Model shared with every child frame opened from the Level menu; it holds the open map
   * and tracks the child frames.
   */
  private Model model;

  public FlagsFrame() {
    // The Model is built before jbInit(), which ends by showing the window, so it exists once
    // handlers can fire; any exception is only printed and the window may be left half built.
    try {
      model = new Model(this);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Closing the window ends the whole program, child frames included, with no prompt to save.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.getContentPane().setLayout(gridBagLayout1);
    mnuFile.setText("File");
    mnuFileOpen.setText("Open map...");
    // Each adapter keeps a reference to this frame and calls the handler named after its item.
    mnuFileOpen.addActionListener(new FlagsFrame_mnuFileOpen_actionAdapter(this));
    mnuFileSave.setText("Save");
    mnuFileSave.addActionListener(new FlagsFrame_mnuFileSave_actionAdapter(this));
    mnuFileSaveAs.setText("Save As...");
    mnuFileSaveAs.addActionListener(new FlagsFrame_mnuFileSaveAs_actionAdapter(this));
    mnuFileMerge.setText("Merge folder...");
    mnuFileMerge.addActionListener(new FlagsFrame_mnuFileMerge_actionAdapter(this));
    mnuFileExit.setText("Exit");
    mnuFileExit.addActionListener(new FlagsFrame_mnuFileExit_actionAdapter(this));
    mnuLevel.setText("Level");
    mnuLevelName.setText("Map name...");
    mnuLevelName.addActionListener(new FlagsFrame_mnuLevelName_actionAdapter(this));
    mnuLevelConvert.setText("Convert textures...");
    mnuLevelConvert.addActionListener(new FlagsFrame_mnuLevelConvert_actionAdapter(this));
    mnuLevelObjects.setText("Objects...");
    mnuLevelObjects.addActionListener(new FlagsFrame_mnuLevelObjects_actionAdapter(this));
    mnuLevelLines.setText("Lines...");
    mnuLevelLines.addActionListener(new FlagsFrame_mnuLevelLines_actionAdapter(this));
    mnuLevelExportTerminals.setText("Export terminals...");
    mnuLevelExportTerminals.addActionListener(new FlagsFrame_mnuLevelExportTerminals_actionAdapter(this));
    mnuLevelImportTerminals.setText("Import terminals...");
    mnuLevelImportTerminals.addActionListener(new FlagsFrame_mnuLevelImportTerminals_actionAdapter(this));
    jLabel1.setText("Level:");
    // JComboBox also fires this when setLevelSelectorNames clears, refills or selects items, so
    // the handler must cope with an index of -1.
    cmbLevel.addActionListener(new FlagsFrame_cmbLevel_actionAdapter(this));
    chkSolo.setText("Solo");
    chkCoop.setText("Coop");
    chkEMFH.setText("EMFH");
    chkBall.setText("Ball");
    chkKOTH.setText("KOTH");
    chkRugby.setText("Rugby");
    chkDefense.setText("Defense");

    mnuFile.add(mnuFileOpen);
    mnuFile.add(mnuFileSave);
    mnuFile.add(mnuFileSaveAs);
    mnuFile.add(mnuFileMerge);
    mnuFile.addSeparator();
    mnuFile.add(mnuFileExit);
    mnuLevel.add(mnuLevelName);
    mnuLevel.add(mnuLevelConvert);
    mnuLevel.add(mnuLevelObjects);
    mnuLevel.add(mnuLevelLines);
    mnuLevel.add(mnuLevelExportTerminals);
    mnuLevel.add(mnuLevelImportTerminals);
    menuBar.add(mnuFile);
    menuBar.add(mnuLevel);
    this.setJMenuBar(menuBar);

    // The label in column 0 keeps its size; the combo in column 1 has weightx 1.0 and fills
    // horizontally, so it takes any extra width.
    this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    this.getContentPane().add(cmbLevel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    // One row a game type, in the order of their bits: Solo 1, Coop 2 ... Defense 64.
    for (int i = 0; i < chkFlags.length; i++) {
      // All seven boxes share one handler, so any tick rewrites all seven game-type bits from the
      // boxes' current state.
      chkFlags[i].addActionListener(new FlagsFrame_chkFlag_actionAdapter(this));
      // Box i goes in row i + 1 of column 1, under the combo box, leaving row 0 for the level
      // picker.
      this.getContentPane().add(chkFlags[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    this.setSize(320, 300);
    this.setTitle("JUICE v" + StaticFunctions.getVersion());
    StaticFunctions.centerFrame(this);
    this.setVisible(true);
  }

  JMenuBar menuBar = new JMenuBar();
  JMenu mnuFile = new JMenu();
  JMenuItem mnuFileOpen = new JMenuItem();
  JMenuItem mnuFileSave = new JMenuItem();
  JMenuItem mnuFileSaveAs = new JMenuItem();
  JMenuItem mnuFileMerge = new JMenuItem();
  JMenuItem mnuFileExit = new JMenuItem();
  JMenu mnuLevel = new JMenu();
  JMenuItem mnuLevelName = new JMenuItem();
  JMenuItem mnuLevelConvert = new JMenuItem();
  JMenuItem mnuLevelObjects = new JMenuItem();
  JMenuItem mnuLevelLines = new JMenuItem();
  JMenuItem mnuLevelExportTerminals = new JMenuItem();
  JMenuItem mnuLevelImportTerminals = new JMenuItem();
  JLabel jLabel1 = new JLabel();
  JComboBox cmbLevel = new JComboBox();
  JCheckBox chkSolo = new JCheckBox();
  JCheckBox chkCoop = new JCheckBox();
  JCheckBox chkEMFH = new JCheckBox();
  JCheckBox chkBall = new JCheckBox();
  JCheckBox chkKOTH = new JCheckBox();
  JCheckBox chkRugby = new JCheckBox();
  JCheckBox chkDefense = new JCheckBox();
  /**
   * Array order fixes which bit each box stands for: box i is bit 1 << i in both
   * cmbLevel_actionPerformed and chkFlag_actionPerformed.
   */
  JCheckBox[] chkFlags = {chkSolo, chkCoop, chkEMFH, chkBall, chkKOTH, chkRugby, chkDefense};
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public Model getModel() {
    return model;
  }

  /**
   * Shows a notice and answers false when no map is open.
   */
  private boolean hasMap() {
    // No map means Model.getMapData() is null; the save, level and flag handlers call this before
    // touching a level.
    if (model.getMapData() == null) {
      new MessageBox("Open a map first.");
      return false;
    }
    return true;
  }

  private Level getSelectedLevel() {
    // Uses the combo's index as the level number, so the combo items must follow the map's level
    // order, as setLevelSelectorNames builds them.
    return model.getLevel(cmbLevel.getSelectedIndex());
  }

  /**
   * Refills the level selector with the levels' selection names, keeping the selected level.
   */
  public void setLevelSelectorNames() {
    // Math.max turns -1 (nothing selected) into 0, so after a refill the first level is selected;
    // openMap relies on this by clearing the selection first.
    int selected = Math.max(cmbLevel.getSelectedIndex(), 0);
    cmbLevel.removeAllItems();
    for (int i = 0; i < model.getMapData().getNumLevels(); i++) {
      cmbLevel.addItem(model.getLevelSelectName(i));
    }
    // setSelectedIndex fires the combo's action, which ticks the boxes for that level.
    cmbLevel.setSelectedIndex(selected);
  }

  /**
   * Opens the map at path; a file that is not a map leaves the open map as it is.
   */
  public void openMap(String path) {
    // Builds the new MapData first and checks it, so a bad file leaves the open map and the combo
    // untouched.
    MapData mapData = new MapData(path);
    // A map with no levels is refused too, so the refilled combo has an item to select.
    if (!mapData.getIsValidMap() || mapData.getNumLevels() == 0) {
      new MessageBox(new File(path).getName() + " is not a valid map file.");
      return;
    }
    model.setMapData(mapData);
    // Clearing the selection makes setLevelSelectorNames pick the new map's first level instead of
    // an index from the old map that the new one may not have.
    cmbLevel.setSelectedIndex(-1);
    setLevelSelectorNames();
  }

  public void saveMap() {
    try {
      // Writes back to the map's own file; an IOException becomes a message box instead of
      // reaching the menu handler.
      model.getMapData().write();
    } catch (IOException ex) {
      new MessageBox("Could not save: " + ex.getMessage());
    }
  }

  public void saveMapAs(String path) {
    try {
      // writeNew saves the open map to path; failures are shown the same way as in saveMap.
      model.getMapData().writeNew(path);
    } catch (IOException ex) {
      new MessageBox("Could not save: " + ex.getMessage());
    }
  }

  public void exportTerminals(File file) throws IOException {
    // Turns the selected level's TermChunk into text in file; the menu handler checks first that
    // the level has one.
    new TerminalDecompiler().decompileTerminals(getSelectedLevel().getTermChunk(), file);
  }

  /**
   * Replaces the level's terminals with those compiled from file; a syntax error leaves them as
   * they were and shows the first error message.
   */
  public void importTerminals(File file) throws IOException {
    // Compiles into a fresh chunk; addChunk is reached only when compileTerminals returns, so a
    // syntax error never puts a half-built chunk into the level.
    TermChunk termChunk = new TermChunk();
    try {
      new TerminalCompiler().compileTerminals(new String(Files.readAllBytes(file.toPath())), termChunk);
      getSelectedLevel().addChunk(termChunk);
    } catch (SyntaxErrorException ex) {
      String message = ex.getMessage();
      try {
        // Prefers the first stored error report; if fetching it throws, the exception's own
        // message is shown instead.
        message = TerminalStaticData.getErrorMessage(0).getReport();
      } catch (Exception noMessage) { }
      // html lets the label wrap, so the line number stays in sight
      new MessageBox("<html>" + message.trim() + "</html>");
    }
  }

  /**
   * A chooser for one file or folder, starting in path; null when cancelled.
   */
  private File choose(String path, int mode, boolean save) {
    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(new File(path));
    fc.setFileSelectionMode(mode);
    // Save mode only changes the kind of dialog; both modes return null on cancel or error.
    int retVal = save ? fc.showSaveDialog(this) : fc.showOpenDialog(this);
    if (retVal != JFileChooser.APPROVE_OPTION)
      return null;
    return fc.getSelectedFile();
  }

  public void mnuFileOpen_actionPerformed(ActionEvent e) {
    // Only a chosen file is opened; cancelling leaves the current map open.
    File f = choose(Preferences.MAPS_PATH, JFileChooser.FILES_ONLY, false);
    if (f != null)
      openMap(f.getPath());
  }

  public void mnuFileSave_actionPerformed(ActionEvent e) {
    if (hasMap())
      saveMap();
  }

  public void mnuFileSaveAs_actionPerformed(ActionEvent e) {
    if (!hasMap())
      return;
    File f = choose(Preferences.MAPS_PATH, JFileChooser.FILES_ONLY, true);
    if (f != null)
      saveMapAs(f.getPath());
  }

  /**
   * Asks for the folder of level files, then for the map to write.
   */
  public void mnuFileMerge_actionPerformed(ActionEvent e) {
    File dir = choose(Preferences.MAPS_PATH, JFileChooser.DIRECTORIES_ONLY, false);
    if (dir == null)
      return;
    // The output chooser opens in the chosen folder, and cancelling it merges nothing; the merged
    // map is not opened here.
    File output = choose(dir.getPath(), JFileChooser.FILES_ONLY, true);
    if (output != null)
      new Merge(dir.getPath(), output.getPath());
  }

  public void mnuFileExit_actionPerformed(ActionEvent e) {
    // Ends the program at once; unsaved changes to the open map are lost.
    System.exit(0);
  }

  public void mnuLevelName_actionPerformed(ActionEvent e) {
    // Each editor gets the level index as it is at the click and is registered with the Model,
    // which LinsFrame leaves again when closed.
    if (hasMap())
      model.addChildFrame(new MapNameFrame(model, cmbLevel.getSelectedIndex()));
  }

  public void mnuLevelConvert_actionPerformed(ActionEvent e) {
    if (hasMap())
      model.addChildFrame(new ConvertFrame(model, cmbLevel.getSelectedIndex()));
  }

  public void mnuLevelObjects_actionPerformed(ActionEvent e) {
    if (hasMap())
      model.addChildFrame(new ObjsFrame(model, cmbLevel.getSelectedIndex()));
  }

  public void mnuLevelLines_actionPerformed(ActionEvent e) {
    if (hasMap())
      model.addChildFrame(new LinsFrame(model, cmbLevel.getSelectedIndex()));
  }

  public void mnuLevelExportTerminals_actionPerformed(ActionEvent e) {
    if (!hasMap())
      return;
    // Checked before the chooser so the user is not asked for a file when there is nothing to
    // export.
    if (getSelectedLevel().getTermChunk() == null) {
      new MessageBox("This level has no terminals.");
      return;
    }
    File f = choose(Preferences.MAPS_PATH, JFileChooser.FILES_ONLY, true);
    // A null file means the chooser was cancelled and nothing is written.
    try {
      if (f != null)
        exportTerminals(f);
    } catch (IOException ex) {
      new MessageBox("Could not export: " + ex.getMessage());
    }
  }

  public void mnuLevelImportTerminals_actionPerformed(ActionEvent e) {
    if (!hasMap())
      return;
    File f = choose(Preferences.MAPS_PATH, JFileChooser.FILES_ONLY, false);
    try {
      if (f != null)
        importTerminals(f);
    } catch (IOException ex) {
      new MessageBox("Could not import: " + ex.getMessage());
    }
  }

  /**
   * Ticks the boxes of the selected level's flags.
   */
  public void cmbLevel_actionPerformed(ActionEvent e) {
    // -1 arrives while the combo is cleared or refilled; there is no level to show then.
    if (cmbLevel.getSelectedIndex() < 0)
      return;
    short flags = getSelectedLevel().getFlags();
    for (int i = 0; i < chkFlags.length; i++) {
      // Box i is ticked when bit i is set: flags 0x0005 tick Solo and EMFH and clear the rest.
      chkFlags[i].setSelected((flags & (1 << i)) != 0);
    }
  }

  /**
   * Sets the ticked game types on the level and in its Minf entry flags, keeping the other bits.
   */
  public void chkFlag_actionPerformed(ActionEvent e) {
    if (!hasMap())
      return;
    Level level = getSelectedLevel();
    // Clears only the low seven bits: with flags 0x0183 and only Coop ticked, this gives 0x0180,
    // then 0x0182 after the loop.
    short flags = (short)(level.getFlags() & ~0x7f);
    for (int i = 0; i < chkFlags.length; i++) {
      if (chkFlags[i].isSelected())
        flags |= 1 << i;
    }
    level.setFlags(flags);
    // The Minf entry gets the same seven bits while keeping its own higher bits, so it and the
    // level agree on the game types.
    level.getMinfChunk().setEntry((level.getMinfChunk().getEntry() & ~0x7f) | (flags & 0x7f));
  }
}

/**
 * Forwards a click on Open map to the frame; the adapters below do the same for their own items
 * and for the combo and flag boxes.
 */
class FlagsFrame_mnuFileOpen_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuFileOpen_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileOpen_actionPerformed(e);
  }
}

class FlagsFrame_mnuFileSave_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuFileSave_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileSave_actionPerformed(e);
  }
}

class FlagsFrame_mnuFileSaveAs_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuFileSaveAs_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileSaveAs_actionPerformed(e);
  }
}

class FlagsFrame_mnuFileMerge_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuFileMerge_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileMerge_actionPerformed(e);
  }
}

class FlagsFrame_mnuFileExit_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuFileExit_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuFileExit_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelName_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelName_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelName_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelConvert_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelConvert_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelConvert_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelObjects_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelObjects_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelObjects_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelLines_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelLines_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelLines_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelExportTerminals_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelExportTerminals_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelExportTerminals_actionPerformed(e);
  }
}

class FlagsFrame_mnuLevelImportTerminals_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_mnuLevelImportTerminals_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.mnuLevelImportTerminals_actionPerformed(e);
  }
}

class FlagsFrame_cmbLevel_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_cmbLevel_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmbLevel_actionPerformed(e);
  }
}

/**
 * One instance per box, all calling the same handler, which reads every box rather than the
 * event's source.
 */
class FlagsFrame_chkFlag_actionAdapter implements java.awt.event.ActionListener {
  FlagsFrame adaptee;

  FlagsFrame_chkFlag_actionAdapter(FlagsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkFlag_actionPerformed(e);
  }
}
