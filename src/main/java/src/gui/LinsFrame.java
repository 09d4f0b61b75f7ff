/*
 * Opens a table of one level's lines backed by LinsTableModel, sorts it when a column header is
 * clicked, and tells the Model to drop this frame when the window closes.
 */
package src.gui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import src.backend.StaticFunctions;

/**
 * Displays the lines of one level in a LinsTableModel table; a header click sorts by its column.
 */
public class LinsFrame extends JFrame {
  // in the order of LinsTableModel's column constants
  private String[] columnNames = {"Index", "Solid", "Transparent", "Landscaped", "Length",
                                  "Highest floor", "Lowest ceiling", "Clockwise owner",
                                  "Counter-clockwise owner"};
  private Model model;
  /**
   * Fixed at construction; the table and title keep showing this level whatever the main window
   * selects later.
   */
  private int levelIndex;

  public LinsFrame(Model model, int levelIndex) {
    this.model = model;
    this.levelIndex = levelIndex;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    tableModel = new LinsTableModel(columnNames, model, levelIndex);
    table = new JTable(tableModel);
    // Columns can't be dragged because columnAtPoint gives a view index and sort() takes it as the
    // model column; with moved columns the two would differ.
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().addMouseListener(new LinsFrame_header_mouseAdapter(this));
    getContentPane().add(new JScrollPane(table));
    this.addWindowListener(new LinsFrame_this_windowAdapter(this));
    this.setSize(760, 440);
    this.setTitle("Lines - " + model.getLevelSelectName(levelIndex));
    StaticFunctions.centerFrame(this);
    this.setVisible(true);
  }

  JTable table;
  LinsTableModel tableModel;
  // as in ObjsFrame, one count for all headers: every second click sorts in reverse
  int clickCount = 0;

  public void header_mouseClicked(MouseEvent e) {
    clickCount += 1;
    // Clicking Length (count 1) sorts with reverse false, then clicking Solid (count 2) sorts
    // Solid in reverse, though it is its first click.
    tableModel.sort(table.getTableHeader().columnAtPoint(e.getPoint()), clickCount % 2 == 0);
  }

  public void this_windowClosing(WindowEvent e) {
    // Only unregisters from the Model; the window itself is hidden by JFrame's default close
    // operation, not disposed.
    model.removeChildFrame(this);
  }
}

class LinsFrame_header_mouseAdapter extends MouseAdapter {
  LinsFrame adaptee;

  LinsFrame_header_mouseAdapter(LinsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.header_mouseClicked(e);
  }
}

class LinsFrame_this_windowAdapter extends WindowAdapter {
  LinsFrame adaptee;

  LinsFrame_this_windowAdapter(LinsFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
