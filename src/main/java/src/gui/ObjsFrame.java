package src.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import src.backend.ObjsEntry;
import src.backend.StaticFunctions;

/**
 * <p>Title: ObjsFrame</p>
 * <p>Description: Displays level object info for one level.</p>
 *
 */
public class ObjsFrame extends JFrame {

  /**
   * The order is fixed by index elsewhere: 0 type, 1 subtype, 4 x, 5 y, 6 z. Inserting a column
   * shifts every hard-coded index.
   */
  private String[] columnNames = {"Type",
                                  "Subtype",
                                  "Facing/volume",
                                  "Polygon",
                                  "x",
                                  "y",
                                  "z"};

  // the parent Model
  private Model model;
  // the level we are reading objs from
  private int levelIndex;

  // the table which will display our data in a friendly format
  private JTable table;
  // we need a scrollpane to wrap the table to enable scrolling
  private JScrollPane scroller;
  // the actual model that backs the JTable
  private ObjsTableModel tableModel;
  // a singular object used to buffer and unbuffer objects
  private ObjsEntry bufferedEntry;
  // an object used to store duplicates
  private ObjsEntry duplicatedEntry;
  // indicates whether we have buffered an object, or not
  private boolean hasBuffered;
  // records the number of times the header has been clicked
  private int clickCount;

  // our menu bar
  JMenuBar mnuBar = new JMenuBar();
  // the menus that are added to the menu bar
  JMenu mnuCommands = new JMenu();
  // the menu items that in turn are added to the menus
  JMenuItem mnuCommandsCopy = new JMenuItem();
  JMenuItem mnuCommandsPaste = new JMenuItem();
  JMenuItem mnuCommandsDuplicate = new JMenuItem();
  JMenuItem mnuCommandsEditFlags = new JMenuItem();
  JMenuItem mnuCommandsCenterObject = new JMenuItem();
  JMenuItem mnuCommandsAdd = new JMenuItem();
  JMenuItem mnuCommandsRemove = new JMenuItem();
  JMenuItem mnuCommandsZeroZs = new JMenuItem();
  JMenuItem mnuCommandsZByType = new JMenuItem();
  JMenuItem mnuCommandsZBySubtype = new JMenuItem();
  JMenuItem mnuCommandsChangeAll = new JMenuItem();

  /**
    * Constructor which should be passed the parent Model and the level index to display data for.
    */
  public ObjsFrame(Model model, int levelIndex) {
    // save the parent Model and the level index to read from
    this.model = model;
    this.levelIndex = levelIndex;
    // do some initialization
    try {
      // A failure here is only printed. The constructor still returns, possibly with a half-built
      // frame.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
    * Performs GUI operations prior to actually displaying data to the user.
    */
  private void jbInit() throws Exception {
    // set the layout manager
    getContentPane().setLayout(new BorderLayout());
    // create our compound objects
    tableModel = new ObjsTableModel(columnNames, model, levelIndex);
    tableModel.addTableModelListener(new ObjsTableModelListener());
    table = new JTable(tableModel);
    // Typing starts an edit and moves focus into the editor. While editing, the shortcut listeners
    // on the table do not receive keys.
    table.setSurrendersFocusOnKeystroke(true);
    // Disable dragging of table columns
    table.getTableHeader().setReorderingAllowed(false);
    // Create the drop-down menus ("cell editors") in the type and subtypes columns
    updateComboBoxes();
    // add our compound objects to this frame
    scroller = new JScrollPane(table);
    table.getTableHeader().addMouseListener(
    		new MouseListener() {
				public void mouseExited(MouseEvent m) { }
				public void mouseEntered(MouseEvent m) { }
				public void mouseReleased(MouseEvent m) { }
				public void mousePressed(MouseEvent m) { }
				public void mouseClicked(MouseEvent m) {
					Point mousePoint = new Point(m.getX(),m.getY());
					// This is -1 when the click falls outside every column, and it reaches sort
					// unchanged.
					int header = table.getTableHeader().columnAtPoint(mousePoint);
					clickCount += 1;
					boolean reverseOrder = false;
					// The count is shared by all columns, so parity alone picks the direction.
					// Clicking "x" then "y" sorts "y" in reverse, because the second click overall
					// is even.
					if((clickCount % 2) == 0) { reverseOrder = true; }
					tableModel.sort(header, reverseOrder);
				}
    		}
    		);
    getContentPane().add(scroller);
    clickCount = 0;
    // configure menu bar
    this.setJMenuBar(mnuBar);
    mnuCommands.setText("Commands");
    mnuCommandsCopy.setText("Copy (ctrl+c)");
    mnuCommandsCopy.addActionListener(new ObjsFrame_mnuCommandsCopy_actionAdapter(this));
    mnuCommandsPaste.setText("Paste (ctrl+v)");
    mnuCommandsPaste.addActionListener(new ObjsFrame_mnuCommandsPaste_actionAdapter(this));
    mnuCommandsDuplicate.setText("Duplicate (ctrl+d)");
    mnuCommandsDuplicate.addActionListener(new ObjsFrame_mnuCommandsDuplicate_actionAdapter(this));
    mnuCommandsEditFlags.setText("Edit Flags");
    mnuCommandsEditFlags.addActionListener(new ObjsFrame_mnuCommandsEditFlags_actionAdapter(this));
    mnuCommandsCenterObject.setText("Center in polygon (alt+c)");
    mnuCommandsCenterObject.addActionListener(new ObjsFrame_mnuCommandsCenterObject_actionAdapter(this));
    mnuCommandsAdd.setText("Add object (ctrl+n)");
    mnuCommandsAdd.addActionListener(new ObjsFrame_mnuCommandsAdd_actionAdapter(this));
    mnuCommandsRemove.setText("Remove object (delete)");
    mnuCommandsRemove.addActionListener(new ObjsFrame_mnuCommandsRemove_actionAdapter(this));
    mnuCommandsZeroZs.setText("Set all Zs to 0 (alt+z)");
    mnuCommandsZeroZs.addActionListener(new ObjsFrame_mnuCommandsZeroZs_actionAdapter(this));
    mnuCommandsZByType.setText("Set all Z by type");
    mnuCommandsZByType.addActionListener(new ObjsFrame_mnuCommandsZByType_actionAdapter(this));
    mnuCommandsZBySubtype.setText("Set all Z by subtype");
    mnuCommandsZBySubtype.addActionListener(new ObjsFrame_mnuCommandsZBySubtype_actionAdapter(this));
    mnuCommandsChangeAll.setText("Change all ...");
	mnuCommandsChangeAll.addActionListener(
		new ObjsFrame_mnuCommandsChangeAll_actionAdapter(this));
    // add the menus to the menu bar
    mnuBar.add(mnuCommands);
    // add the menu items to the Commands menu
    mnuCommands.add(mnuCommandsCopy);
    mnuCommands.add(mnuCommandsPaste);
    mnuCommands.add(mnuCommandsDuplicate);
    mnuCommands.add(mnuCommandsCenterObject);
    mnuCommands.add(mnuCommandsAdd);
    mnuCommands.add(mnuCommandsRemove);
    mnuCommands.add(mnuCommandsZeroZs);
    mnuCommands.add(mnuCommandsZByType);
    mnuCommands.add(mnuCommandsZBySubtype);
    // Menu order follows these add calls, not the order in which the items were set up.
    mnuCommands.add(mnuCommandsEditFlags);
    mnuCommands.add(mnuCommandsChangeAll);
    // initialize our copy/paste stuff
    bufferedEntry = new ObjsEntry(model.getObjsChunk(levelIndex));
    duplicatedEntry = new ObjsEntry(model.getObjsChunk(levelIndex));
    hasBuffered = false;
	
	// key shortcuts as KeyListeners for our table
    table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        // Alt+c and ctrl+c both test VK_C and differ only by modifier. With ctrl and alt held
        // together, both this listener and the copy listener fire.
        if (e.getKeyCode() == KeyEvent.VK_C && e.isAltDown()) {
			centerObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown()) {
			addObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
   		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        	removeObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_C && e.isControlDown()) {
			copyObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
			pasteObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_D && e.isControlDown()) {
			duplicateObject();
		}
      }
    });
	table.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_Z && e.isAltDown()) {
			zeroZs();
		}
      }
    });
	
    // install handler for ObjsFrame close
    this.addWindowListener(
      new WindowListener() {
        public void windowDeactivated(WindowEvent e) { }
        public void windowActivated(WindowEvent e) { }
        public void windowDeiconified(WindowEvent e) { }
        public void windowIconified(WindowEvent e) { }
        public void windowClosed(WindowEvent e) { }
        public void windowClosing(WindowEvent e) {
          closeTable();
        }
        public void windowOpened(WindowEvent e) { }
      }
    );
    // set the size and title of this frame
    this.setSize(525, 440);
    this.setTitle("Objects - " + model.getLevelSelectName(levelIndex));
    // center this frame in the center of the screen
    StaticFunctions.centerFrame(this);
    // The frame shows itself at the end of setup, so constructing it is enough to display it.
    this.setVisible(true);
  }

  /**
    * Updates the drop-down lists to populate with the newest data from the model.
    */
  public void updateComboBoxes() {
    // Each call installs new editors for the first two columns, replacing the earlier ones.
    TableColumn typeCol = table.getColumnModel().getColumn(0);
	TableColumn subTypeCol = table.getColumnModel().getColumn(1);
	JComboBox typeBox = new JComboBox();
    // The loop stops at length-1, so the last entry of OBJS_TYPES is never offered in the
    // drop-down.
    for (int i = 0; i < StaticFunctions.OBJS_TYPES.length-1; i++) {
	  typeBox.addItem(StaticFunctions.OBJS_TYPES[i]);
	}
	typeCol.setCellEditor(new DefaultCellEditor(typeBox));
		
	// Subtype choices depend on the row's type, so a fixed editor like the type column's cannot be
	// used.
	subTypeCol.setCellEditor(new DynamicCellEditor());
  }

  /**
    * Handles necessary operations for close of the level Objs editing window.
    */
  private void closeTable() {
    // unregister this frame with the parent Model
  	model.removeChildFrame(this);
  }
  
  private void copyObject() {
  	try {
	  // get the selected row
	  ObjsEntry from = (ObjsEntry)tableModel.getData().get(table.getSelectedRow());
	  // enable destination pasting
	  hasBuffered = true;
	  // copy over the data; the constructor sets type and subtype without moving placement counts
	  bufferedEntry = new ObjsEntry(model.getObjsChunk(levelIndex), from.getType(),
	  		from.getSubtype());
	  // Polygon and x, y, z are not buffered; a paste carries only these three fields.
	  bufferedEntry.setFacing(from.getFacing());
	}
	catch (Exception e) {

	}
  }

	private void pasteObject() {
		try {
			// check to make sure the user has attempted to copy with this session
			if (!hasBuffered) {
				return;
			}
			// get the selected row index
			int row = table.getSelectedRow();
			// buffered sound sources are not pasted
			if (bufferedEntry.getType() == ObjsEntry.TYPE_SOUND_SOURCE) {
				return;
			}
			// copy over the buffered data to the specified row
			((ObjsEntry)(tableModel.getData().get(row))).setType(bufferedEntry.getType());
			((ObjsEntry)(tableModel.getData().get(row))).setSubtype(bufferedEntry.getSubtype());
			((ObjsEntry)(tableModel.getData().get(row))).setFacing(bufferedEntry.getFacing());
			// update the view
			tableModel.fireTableRowsUpdated(row, row);
		}
		catch (Exception e) {
	
		}
	}

	private void duplicateObject() {
		try {
			// get the selected row index
			int row = table.getSelectedRow();
			// sound sources are not duplicated
			if (((ObjsEntry)tableModel.getData().get(row)).getType() == ObjsEntry.TYPE_SOUND_SOURCE) {
				return;
			}
			
			// A fresh entry is made on every call, so an entry already handed to model.addObject
			// is never reused and changed. The constructor sets type and subtype without counting;
			// model.addObject counts the new object once.
			duplicatedEntry = new ObjsEntry(model.getObjsChunk(levelIndex),
					((ObjsEntry)tableModel.getData().get(row)).getType(),
					((ObjsEntry)tableModel.getData().get(row)).getSubtype());
			// copy the selected row's data into the duplicate
			duplicatedEntry.setFacing(((ObjsEntry)tableModel.getData().get(row)).getFacing());
			duplicatedEntry.setPolygon(((ObjsEntry)tableModel.getData().get(row)).getPolygon());
			duplicatedEntry.setX(((ObjsEntry)tableModel.getData().get(row)).getX());
			duplicatedEntry.setY(((ObjsEntry)tableModel.getData().get(row)).getY());
			duplicatedEntry.setZ(((ObjsEntry)tableModel.getData().get(row)).getZ());
			model.addObject(levelIndex,duplicatedEntry);
			// The whole table is reloaded from the model instead of an insert event, so the new
			// copy appears.
			tableModel.loadTable();
		}
		catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Every row's z is set to 0.0, with one cell event per row.
	 */
	private void zeroZs() {
		try {
			for (int i = 0; i < tableModel.getData().size(); i++) {
				((ObjsEntry)tableModel.getData().get(i)).setZ(0.0);
				// Column 6 is "z" in columnNames.
				tableModel.fireTableCellUpdated(i, 6);
			}
		}
		catch (Exception e) {
			// do nothing
		}
	}

	private void ZByType() {
		try {
			// get the type of the selected row
			int type = ((ObjsEntry)tableModel.getData().get(table.getSelectedRow())).getType();
			// use that z value
			double z = ((ObjsEntry)tableModel.getData().get(table.getSelectedRow())).getZ();
			for (int i = 0; i < tableModel.getData().size(); i++) {
				if (((ObjsEntry)tableModel.getData().get(i)).getType() == type) {
					((ObjsEntry)tableModel.getData().get(i)).setZ(z);
				}
			}
			tableModel.fireTableDataChanged();
		}
		catch (Exception e) {
			// do nothing for a bad table or null selection
		}
	}
  
	private void ZBySubtype() {
		try {
			// get the subtype
			int subtype = ((ObjsEntry)tableModel.getData().get(table.getSelectedRow())).getSubtype();
			// get the type
			int type = ((ObjsEntry)tableModel.getData().get(table.getSelectedRow())).getType();
			// use that z value
			double z = ((ObjsEntry)tableModel.getData().get(table.getSelectedRow())).getZ();
			for (int i = 0; i < tableModel.getData().size(); i++) {
				// Both type and subtype must match, because subtype lists are kept per type and
				// the same subtype number under another type is a different object.
				if (((ObjsEntry)tableModel.getData().get(i)).getSubtype() == subtype &&
					((ObjsEntry)tableModel.getData().get(i)).getType() == type) {
					((ObjsEntry)tableModel.getData().get(i)).setZ(z);
				}
			}
			tableModel.fireTableDataChanged();
		}
		catch (Exception e) {
			// do nothing for a bad table or null selection
		}
	}
	
  /**
    * Removes the selected object.
    */
  private void removeObject() {
    try {
		// remove the selected object
		tableModel.removeEntry(table.getSelectedRow());
		tableModel.fireTableRowsDeleted(table.getSelectedRow(), table.getSelectedRow());
	}
	catch (Exception e) {
	 // do nothing if they try to delete without having selected an object	
	}
  }
  
  /**
  * Adds a default object to the list of objects in this level.
  */
  private void addObject() {
    try {
		// get a default object from the model
		ObjsEntry newEntry = model.addObject(levelIndex);
		// add it to the GUI level Objs
		tableModel.addEntry(newEntry);
		// reset the drop-down menus
		updateComboBoxes();
		// update the view
		tableModel.fireTableRowsInserted(tableModel.getData().size() - 1, tableModel.getData().size() - 1);
	} catch (Exception e) { }
  }

	/**
	 * Shows the flags edit frame for the selected object.
	 */
	private void showFlagsFrame() {
		try {
			ArrayList data = tableModel.getData();
			// The flags frame receives the selected entry object itself and is registered as a
			// child of the model.
			ObjsFlagsFrame objFF = new ObjsFlagsFrame(model, levelIndex, (ObjsEntry)data.get(table.getSelectedRow()));
			model.addChildFrame(objFF);
		} catch (Exception e) { }
	}
	
	/**
	 * Centers the object in the selected polygon.
	 */
	private void centerObject() {
		try {
			ArrayList theData = tableModel.getData();
			int row = table.getSelectedRow();
			// get the polygon's center x,y
			double dblX = model.getPolygonCenterX(levelIndex, ((ObjsEntry)theData.get(row)).getPolygon());
			double dblY = model.getPolygonCenterY(levelIndex, ((ObjsEntry)theData.get(row)).getPolygon());
			// format as text
			String strX = String.valueOf(dblX);
			String strY = String.valueOf(dblY);
			// save the changes
			tableModel.setValueAt(strX, row, 4);
			tableModel.setValueAt(strY, row, 5);
			// enable the changes
			tableModel.fireTableCellUpdated(row, 4);
			tableModel.fireTableCellUpdated(row, 5);
		} catch (Exception e) { }
	}

  /**
    * Listens for updates to the Objs table.
    */
  class ObjsTableModelListener implements TableModelListener {
    public void tableChanged(TableModelEvent evt) {
      // Reselects the first changed row after any update event, so edits and commands leave that
      // row selected.
      if (evt.getType() == TableModelEvent.UPDATE) {
        int row = evt.getFirstRow();
		try {
			// For fireTableDataChanged the first row is 0, so bulk edits select row 0. In zeroZs
			// each per-cell event moves the selection, ending on the last row. A structure change
			// reports row -1, which throws and is ignored here.
			table.setRowSelectionInterval(row,row);
		} catch (Exception e) { /* do nothing */ }
      }
    }
  }
  
  	/**
  	 * Builds the subtype drop-down on each edit from the type shown in the cell to its left.
  	 */
  	public class DynamicCellEditor extends AbstractCellEditor implements TableCellEditor	{
		JComboBox dynamicBox = new JComboBox();
	 
		public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column)
		{
			String type="";
			try {
			// The type is read from the column directly to the left. This only holds while Subtype
			// sits right of Type, which is why column dragging is turned off.
			type = (String)table.getValueAt(row,column-1);
			} catch (Exception e) { System.out.println(e); }
	  
			if (type.equals("Monster")) {
				// A new box is built on each call, so items from the previous type do not pile up.
				dynamicBox = new JComboBox();
				for (int i = 0; i < StaticFunctions.OBJS_SUBTYPES[0].length; i++) {
					dynamicBox.addItem(StaticFunctions.OBJS_SUBTYPES[0][i]);
				}
			}
			else if (type.equals("Scenery")) {
				dynamicBox = new JComboBox();
				// Scenery draws its list from StaticFunctions.scenery rather than
				// OBJS_SUBTYPES[1].
				for (int i = 0; i < StaticFunctions.scenery.length; i++) {
					dynamicBox.addItem(StaticFunctions.scenery[i]);
				}
			}
			else if (type.equals("Item")) {
				dynamicBox = new JComboBox();
				for (int i = 0; i < StaticFunctions.OBJS_SUBTYPES[2].length; i++) {
					dynamicBox.addItem(StaticFunctions.OBJS_SUBTYPES[2][i]);
				}
			}
			else if (type.equals("Player")) {
				dynamicBox = new JComboBox();
				for (int i = 0; i < StaticFunctions.OBJS_SUBTYPES[3].length; i++) {
					dynamicBox.addItem(StaticFunctions.OBJS_SUBTYPES[3][i]);
				}
			}
			else if (type.equals("Goal")) {
				dynamicBox = new JComboBox();
				for (int i = 0; i < StaticFunctions.OBJS_SUBTYPES[4].length; i++) {
					dynamicBox.addItem(StaticFunctions.OBJS_SUBTYPES[4][i]);
				}
			}
			else if (type.equals("Sound")) {
				dynamicBox = new JComboBox();
				for (int i = 0; i < StaticFunctions.OBJS_SUBTYPES[5].length; i++) {
					dynamicBox.addItem(StaticFunctions.OBJS_SUBTYPES[5][i]);
				}
			}
			
			// If the type text matches none of the names, or reading it failed, the box from the
			// previous call is returned unchanged, still holding that call's list.
			// It opens on the cell's subtype, so a cell left unchanged keeps it.
			dynamicBox.setSelectedItem(value);
			return dynamicBox;
		}

		public Object getCellEditorValue()	{
			// Reads the box most recently returned by getTableCellEditorComponent.
			return dynamicBox.getSelectedItem();
		}
	}
	
  /**
    * Handles launching of the flags edit frame.
    */
  public void mnuCommandsEditFlags_actionPerformed(ActionEvent e) {
  	showFlagsFrame();
  }
  
  	/**
	 * Handles centering of the selected object in its polygon.
	 */
	public void mnuCommandsCenterObject_actionPerformed(ActionEvent e) {
		centerObject();
	}

  
  /**
    * Handles add event for the GUI Objs edit form.
    */
  public void mnuCommandsAdd_actionPerformed(ActionEvent e) {
  	addObject();
  }

  /**
    * Handles remove event for the GUI Objs edit form.
    */
  public void mnuCommandsRemove_actionPerformed(ActionEvent e) {
  	removeObject();
  }

  /**
    * Handles copy event for the GUI Objs edit frame.
    */
  public void mnuCommandsCopy_actionPerformed(ActionEvent e) {
  	copyObject();
  }

  /**
    * Handles paste event for the GUI Objs edit frame.
    */
  public void mnuCommandsPaste_actionPerformed(ActionEvent e) {
  	pasteObject();
  }
  
  /**
    * Handles duplicate event for the GUI Objs edit frame.
    */
  public void mnuCommandsDuplicate_actionPerformed(ActionEvent e) {
  	duplicateObject();
  }
  
  /**
    * Handles zero to all Zs event for the Objs frame.
    */
  public void mnuCommandsZeroZs_actionPerformed(ActionEvent e) {
	  zeroZs();
  }
  
  /**
    * Handles set Z to all of type event for the Objs frame.
    */
  public void mnuCommandsZByType_actionPerformed(ActionEvent e) {
	  ZByType();
  }
  
  /**
    * Handles set Z to all of subtype event for the Objs frame.
    */
  public void mnuCommandsZBySubtype_actionPerformed(ActionEvent e) {
	  ZBySubtype();
  }
  
	/**
	 * Handles opening of "Change All ..." frame.
	 */
	public void mnuCommandsChangeAll_actionPerformed(ActionEvent e) {
		// Unlike the other commands, this one is not wrapped in a try block.
		ObjsChangeFrame ch = new ObjsChangeFrame(model, table, tableModel, levelIndex);
		model.addChildFrame(ch);
	}

/***************************************************************/
/*****************           ADAPTERS           ****************/
/***************************************************************/

class ObjsFrame_mnuCommandsCopy_actionAdapter implements ActionListener {
  /**
   * Each adapter only forwards its event to the matching handler on the frame.
   */
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsCopy_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsCopy_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsPaste_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsPaste_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsPaste_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsDuplicate_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsDuplicate_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsDuplicate_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsEditFlags_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsEditFlags_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsEditFlags_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsCenterObject_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsCenterObject_actionAdapter(ObjsFrame adaptee) {
	this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
	adaptee.mnuCommandsCenterObject_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsAdd_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsAdd_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsAdd_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsRemove_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsRemove_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsRemove_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsZeroZs_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsZeroZs_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsZeroZs_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsZByType_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsZByType_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsZByType_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsZBySubtype_actionAdapter implements ActionListener {
  private ObjsFrame adaptee;
  ObjsFrame_mnuCommandsZBySubtype_actionAdapter(ObjsFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnuCommandsZBySubtype_actionPerformed(e);
  }
}

class ObjsFrame_mnuCommandsChangeAll_actionAdapter implements
  ActionListener {
  private ObjsFrame adaptee;
	ObjsFrame_mnuCommandsChangeAll_actionAdapter(ObjsFrame adaptee) {
	  this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
	adaptee.mnuCommandsChangeAll_actionPerformed(e);
  }
}
	
}
