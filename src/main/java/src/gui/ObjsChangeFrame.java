/*
 * Dialog that picks a source and a target type and subtype from the static name tables. On OK it
 * rewrites every matching ObjsEntry in the table model's rows, which are the level's own entries,
 * refreshes the table and closes. Changing a type box refills the subtype box beside it. Closing,
 * by OK or by the window's close button, removes the frame from the Model's child frames and
 * disposes it.
 */
package src.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import src.backend.ObjsEntry;
import src.backend.StaticFunctions;

/**
 * ObjsFrame's "Change all ...": changes every object of one type and subtype in the table to
 * another type and subtype.
 */
public class ObjsChangeFrame extends JFrame {
  /**
   * Used for the window title and for leaving the child-frame list on close.
   */
  private Model model;
  /**
   * Read only once, to preselect the type and subtype of the selected row.
   */
  private JTable table;
  private ObjsTableModel tableModel;
  private int levelIndex;

  public ObjsChangeFrame(Model model, JTable table, ObjsTableModel tableModel, int levelIndex) {
    this.model = model;
    this.table = table;
    this.tableModel = tableModel;
    this.levelIndex = levelIndex;
    // A failure while building the window is printed, and the frame is left as far as it was
    // built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(gridBagLayout1);
    lblFrom.setText("Change all");
    lblTo.setText("to");
    btnOK.setText("OK");
    btnOK.addActionListener(new ObjsChangeFrame_btnOK_actionAdapter(this));
    // the types ObjsFrame's type drop-down offers
    for (int i = 0; i < StaticFunctions.OBJS_TYPES.length-1; i++) {
      cmbFromType.addItem(StaticFunctions.OBJS_TYPES[i]);
      cmbToType.addItem(StaticFunctions.OBJS_TYPES[i]);
    }
    // These first fills are done by hand because the type-box listeners are attached only
    // afterwards; attached earlier, each addItem that sets the first selection would trigger a
    // refill.
    fillSubtypes(cmbFromType, cmbFromSubtype);
    fillSubtypes(cmbToType, cmbToSubtype);
    cmbFromType.addActionListener(new ObjsChangeFrame_cmbFromType_actionAdapter(this));
    cmbToType.addActionListener(new ObjsChangeFrame_cmbToType_actionAdapter(this));
    // With no row selected, getSelectedRow gives -1 and get(-1) throws; a type missing from the
    // box makes setSelectedIndex throw. Either way the empty catch keeps the first items. Setting
    // the type first fires the listener that refills the subtype box, so the subtype index is set
    // in the new list.
    try {
      // start from the selected object, if there is one of these types
      ObjsEntry selected = (ObjsEntry)tableModel.getData().get(table.getSelectedRow());
      cmbFromType.setSelectedIndex(selected.getType());
      cmbFromSubtype.setSelectedIndex(selected.getSubtype());
    } catch (Exception e) { }
    // Routing the close button through closeWindow keeps the Model's child-frame list from holding
    // a disposed frame.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeWindow();
      }
    });

    // Row 0 holds the source labels and boxes, row 1 the target ones, and row 2 the OK button
    // spanning all three columns.
    this.getContentPane().add(lblFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    this.getContentPane().add(cmbFromType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.getContentPane().add(cmbFromSubtype, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.getContentPane().add(lblTo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    this.getContentPane().add(cmbToType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.getContentPane().add(cmbToSubtype, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.getContentPane().add(btnOK, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    this.setSize(460, 150);
    this.setTitle("Change all objects - " + model.getLevelSelectName(levelIndex));
    StaticFunctions.centerFrame(this);
    this.setVisible(true);
  }

  JLabel lblFrom = new JLabel();
  JLabel lblTo = new JLabel();
  JComboBox cmbFromType = new JComboBox();
  JComboBox cmbFromSubtype = new JComboBox();
  JComboBox cmbToType = new JComboBox();
  JComboBox cmbToSubtype = new JComboBox();
  JButton btnOK = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Lists the subtypes of the type chosen in typeBox, numbered, so that a name listed twice such
   * as "Bones" still has its own index in the box.
   */
  private void fillSubtypes(JComboBox typeBox, JComboBox subtypeBox) {
    // The subtype table row is chosen by the type box's index, which is valid after the type boxes
    // are filled, since the first added item is selected.
    subtypeBox.removeAllItems();
    String[] names = StaticFunctions.OBJS_SUBTYPES[typeBox.getSelectedIndex()];
    for (int i = 0; i < names.length; i++) {
      // Item i shows as "i. name", so box index and subtype number stay equal and btnOK can use
      // the index directly.
      subtypeBox.addItem(i + ". " + names[i]);
    }
  }

  private void closeWindow() {
    model.removeChildFrame(this);
    this.dispose();
  }

  public void cmbFromType_actionPerformed(ActionEvent e) {
    fillSubtypes(cmbFromType, cmbFromSubtype);
  }

  public void cmbToType_actionPerformed(ActionEvent e) {
    fillSubtypes(cmbToType, cmbToSubtype);
  }

  /**
   * Box indexes are the type and subtype numbers. For example, from 1/3 to 2/5 turns an entry with
   * type 1 and subtype 3 into 2/5, but leaves 1/4 alone. When no row matches, the table is still
   * refreshed and the frame still closes.
   */
  public void btnOK_actionPerformed(ActionEvent e) {
    short fromType = (short)cmbFromType.getSelectedIndex();
    short fromSubtype = (short)cmbFromSubtype.getSelectedIndex();
    short toType = (short)cmbToType.getSelectedIndex();
    short toSubtype = (short)cmbToSubtype.getSelectedIndex();
    ArrayList data = tableModel.getData();
    for (int i = 0; i < data.size(); i++) {
      ObjsEntry entry = (ObjsEntry)data.get(i);
      if (entry.getType() == fromType && entry.getSubtype() == fromSubtype) {
        entry.setType(toType);
        entry.setSubtype(toSubtype);
      }
    }
    // Any number of rows may have changed, so the whole table is redrawn rather than single rows.
    tableModel.fireTableDataChanged();
    closeWindow();
  }
}

/**
 * Forwards OK clicks to btnOK_actionPerformed.
 */
class ObjsChangeFrame_btnOK_actionAdapter implements java.awt.event.ActionListener {
  ObjsChangeFrame adaptee;

  ObjsChangeFrame_btnOK_actionAdapter(ObjsChangeFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}

/**
 * Forwards source type changes so the source subtype box is refilled.
 */
class ObjsChangeFrame_cmbFromType_actionAdapter implements java.awt.event.ActionListener {
  ObjsChangeFrame adaptee;

  ObjsChangeFrame_cmbFromType_actionAdapter(ObjsChangeFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmbFromType_actionPerformed(e);
  }
}

/**
 * Forwards target type changes so the target subtype box is refilled.
 */
class ObjsChangeFrame_cmbToType_actionAdapter implements java.awt.event.ActionListener {
  ObjsChangeFrame adaptee;

  ObjsChangeFrame_cmbToType_actionAdapter(ObjsChangeFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmbToType_actionPerformed(e);
  }
}
