/*
 * Opens a window for editing two names of one level held by the model: an over-head name and a
 * selection name. The constructor stores the model and level index, then builds, fills, lays out
 * and shows the window in one pass. OK writes both field texts back to the model at that index,
 * while Cancel writes nothing. Either button asks the model to drop this frame and then disposes
 * it. When the model is not merged, the selection field is disabled and OK copies the over-head
 * text into the selection name as well.
 */
package src.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import src.backend.StaticFunctions;

public class MapNameFrame extends JFrame {
  private Model model;
  private int lvlIndex;

  public MapNameFrame(Model model, int levelIndex) {
    try {
      this.model = model;
      this.lvlIndex = levelIndex;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Fills both text fields from the model before any layout, so the window opens showing the
   * level's current names.
   */
  private void jbInit() throws Exception {

    this.getContentPane().setLayout(gridBagLayout1);
    this.setJMenuBar(null);
    jLabel1.setText("Level Over Head Name:");
    txtOverHeadName.setText("");
    txtSelectionName.setText("");
    btnOK.setText("OK");
    btnOK.addActionListener(new MapNameFrame_btnOK_actionAdapter(this));
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new MapNameFrame_btnCancel_actionAdapter(this));
    jLabel3.setText("Level Selection Name:");

    if(model.getLevelSelectName(lvlIndex) == null)
            return;
    this.txtSelectionName.setText(model.getLevelSelectName(lvlIndex));
    this.txtOverHeadName.setText(model.getLevelOverHeadName(lvlIndex));
    if(model.getIsMerged() == false){ //only merged maps have a separately editable selection name
      jLabel3.setText("Level Selection Name: (merged maps only)");
      txtSelectionName.setEnabled(false);
    }


    // Grid rows run top to bottom: selection label (0), selection field (1), over-head label (2),
    // over-head field (3), then Cancel and OK side by side in row 4. Labels and fields span both
    // columns.
    this.getContentPane().add(jLabel3, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(jLabel1, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    this.getContentPane().add(btnCancel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
    this.getContentPane().add(btnOK, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 18, 0));
    this.getContentPane().add(txtOverHeadName, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0));
    this.getContentPane().add(txtSelectionName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0));
    this.setSize(300,170);
    this.setTitle("Change Map Name");
    StaticFunctions.centerFrame(this);
    this.setVisible(true);

  }

  /**
   * Field initializers run before the constructor body, so these components already exist when
   * jbInit configures them.
   */
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField txtSelectionName = new JTextField();
  JTextField txtOverHeadName = new JTextField();
  JButton btnOK = new JButton();
  JButton btnCancel = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Leaves the model's names untouched and only removes this frame's registration with the model.
   */
  public void btnCancel_actionPerformed(ActionEvent e) {
    model.removeChildFrame(this);
    this.dispose();
  }

  /**
   * The selection text is written first. For unmerged maps it is then overwritten with the
   * over-head text, so the disabled field's old value is not what remains. setLevelSelectorNames
   * is called after each selection-name write.
   */
  public void btnOK_actionPerformed(ActionEvent e) {
    model.setLevelSelectName(txtSelectionName.getText(), lvlIndex);
    model.setLevelSelectorNames();
    model.setLevelOverHeadName(txtOverHeadName.getText(), lvlIndex);

    if(model.getIsMerged() == false){
      //if the map is not merged, the selection name takes the over head name text
      model.setLevelSelectName(txtOverHeadName.getText(), lvlIndex);
      model.setLevelSelectorNames();
    }
    model.removeChildFrame(this);
    this.dispose();
  }
}

class MapNameFrame_btnOK_actionAdapter implements java.awt.event.ActionListener {
  MapNameFrame adaptee;

  MapNameFrame_btnOK_actionAdapter(MapNameFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}

class MapNameFrame_btnCancel_actionAdapter implements java.awt.event.ActionListener {
  MapNameFrame adaptee;

  MapNameFrame_btnCancel_actionAdapter(MapNameFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
