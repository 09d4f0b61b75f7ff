/*
 * Rewrites the textures of one level through the Model, either by swapping one collection and
 * bitmap for another (optionally with transfer modes) or by running a converter script file.
 * jbInit builds the GridBag layout, fills the combo boxes and shows the frame centred. The adapter
 * classes at the bottom forward each Swing action to the matching handler method on the frame. The
 * two checkbox handlers enable or disable the inputs so that what is enabled matches the branch
 * btnOK_actionPerformed will take. A manual swap leaves the frame open for further swaps, while a
 * script run or Done removes the frame from the model's child frames and disposes it.
 */
package src.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import src.backend.Preferences;
import src.backend.StaticFunctions;
import src.backend.TextureScriptParser;

public class ConvertFrame extends JFrame {

	/**
	 * Model that conversions are applied to and that keeps this frame as a child frame; levelIndex
	 * is passed unchanged to every conversion call.
	 */
	private Model model;
	private int levelIndex;

	/**
	 * Stores the model and level before jbInit, because the listeners jbInit attaches use them. An
	 * exception from jbInit is printed and swallowed, so the constructor always returns, possibly
	 * with a partly built frame.
	 */
	public ConvertFrame(Model model, int levelIndex) {
		try {
			this.model = model;
			this.levelIndex = levelIndex;
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	/**
	 * The widget fields below are initialised before the constructor body runs, so they already
	 * exist here even though they are declared after this method.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout( gridBagLayout1 );
		chkUseScript.setText( "Use converter script" );
		chkUseScript.addActionListener( new ConvertFrame_chkUseScript_actionAdapter( this ) );
		btnOK.setText( "OK" );
		btnOK.addActionListener( new ConvertFrame_btnOK_actionAdapter( this ) );
		// Font style 1 is Font.BOLD and 0 is Font.PLAIN, so the From/To labels are bold and the
		// two headings plain at size 15.
		jLabel1.setFont( new Font( "Dialog", 1, 11 ) );
		jLabel1.setText( "From:" );
		jLabel2.setText( "Collection:" );
		cmbFromCollection.addActionListener( new ConvertFrame_cmbFromCollection_actionAdapter( this ) );
		cmbToCollection.addActionListener( new ConvertFrame_cmbToCollection_actionAdapter( this ) );
		btnCancel.setText( "Done" );
		btnCancel.addActionListener( new ConvertFrame_btnCancel_actionAdapter( this ) );
		jLabel3.setFont( new Font( "Dialog", 0, 15 ) );
		jLabel3.setText( "Swap a transfer mode" );
		jLabel4.setText( "Bitmap:" );
		jLabel5.setText( "Collection:" );
		jLabel6.setFont( new Font( "Dialog", 1, 11 ) );
		jLabel6.setText( "To:" );
		jLabel7.setText( "Bitmap:" );
		txtToBitmap.setText( "" );
		jCheckBox1.setText( "Use converter script" );
		jCheckBox1.setBounds( new Rectangle( 7, 11, 149, 21 ) );
		chkTransferMode.setText( "Convert transfer modes" );
		chkTransferMode.addActionListener( new ConvertFrame_chkTransferMode_actionAdapter( this ) );
		jLabel8.setFont( new Font( "Dialog", 0, 15 ) );
		jLabel8.setText( "Swap texture" );
		jLabel9.setToolTipText( "" );
		jLabel9.setText( "Transfer mode:" );
		jLabel10.setText( "Transfer Mode:" );

		// The order of these five entries matters: btnOK sends the selected index plus
		// WATER_COLLECTION as the collection number, so Water is 17 and Pfhor is 21. Reordering or
		// inserting an entry changes the numbers sent.
		cmbFromCollection.addItem("Water");
		cmbFromCollection.addItem("Lava");
		cmbFromCollection.addItem("Sewage");
		cmbFromCollection.addItem("Jjaro");
		cmbFromCollection.addItem("Pfhor");
		cmbToCollection.addItem("Water");
		cmbToCollection.addItem("Lava");
		cmbToCollection.addItem("Sewage");
		cmbToCollection.addItem("Jjaro");
		cmbToCollection.addItem("Pfhor");
		// Both transfer combos list TRANSFER_MODES in array order, so a selected index equals the
		// position in that array, and btnOK sends that index as the mode number.
		for (int i = 0; i < StaticFunctions.TRANSFER_MODES.length; i++) {
			cmbFromTransfer.addItem(StaticFunctions.TRANSFER_MODES[i]);
			cmbToTransfer.addItem(StaticFunctions.TRANSFER_MODES[i]);
		}
		
		
		// The transfer combos start disabled to match chkTransferMode starting unchecked;
		// chkTransferMode_actionPerformed enables them.
		cmbFromTransfer.setEnabled(false);
		cmbToTransfer.setEnabled(false);
		// Grid rows: 0 checkboxes, 1 headings, 2 to 4 the From group, 5 to 7 the To group, 8
		// buttons. Columns: 0 collection, 1 transfer mode, 2 bitmap.
		getContentPane().add( chkUseScript, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( chkTransferMode, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Done and OK share cell (0,8) across three columns; Done's left inset of 70 and OK's
		// right inset of 70 push them apart so they sit side by side.
		getContentPane().add( btnCancel, new GridBagConstraints( 0, 8, 3, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 70, 0, 0 ), 0, 0 ) );
		getContentPane().add( btnOK, new GridBagConstraints( 0, 8, 3, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 0, 0, 70 ), 13, 0 ) );
		getContentPane().add( jLabel5, new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel6, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel2, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel1, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel3, new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel8, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ), 0, 0 ) );
		getContentPane().add( txtToBitmap, new GridBagConstraints( 2, 7, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel4, new GridBagConstraints( 2, 6, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		// Only the From row carries horizontal weights (bitmap 2.0, collection 1.0, transfer 0.5),
		// so extra width is shared between the columns in that ratio and the To row follows the
		// same column widths.
		getContentPane().add( txtFromBitmap, new GridBagConstraints( 2, 4, 1, 1, 2.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel7, new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		getContentPane().add( cmbToTransfer, new GridBagConstraints( 1, 7, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 ) );
		getContentPane().add( cmbFromTransfer, new GridBagConstraints( 1, 4, 1, 1, 0.5, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 ) );
		getContentPane().add( jLabel9, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		getContentPane().add( jLabel10, new GridBagConstraints( 1, 6, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
		getContentPane().add( cmbToCollection, new GridBagConstraints( 0, 7, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
		getContentPane().add( cmbFromCollection, new GridBagConstraints( 0, 4, 1, 1, 1.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
		this.setSize(400,300);
		this.setTitle("Convert Textures...");
		StaticFunctions.centerFrame(this);
		this.setVisible(true);
	}
	/**
	 * Package-private widget fields, created at construction time.
	 */
	JCheckBox chkUseScript = new JCheckBox();
	JButton btnOK = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JComboBox<String> cmbFromCollection = new JComboBox<String>();
	JComboBox<String> cmbToCollection = new JComboBox<String>();
	JButton btnCancel = new JButton();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JTextField txtFromBitmap = new JTextField();
	JTextField txtToBitmap = new JTextField();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox chkTransferMode = new JCheckBox();
	JLabel jLabel8 = new JLabel();
	JComboBox<String> cmbFromTransfer = new JComboBox<String>();
	JComboBox<String> cmbToTransfer = new JComboBox<String>();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * In manual mode both bitmap fields are parsed first; empty or non-numeric text makes parseInt
	 * throw, and the method then returns without converting anything. Collection numbers are the
	 * combo index plus WATER_COLLECTION, e.g. Lava (index 1) is sent as 18.
	 */
	public void btnOK_actionPerformed(ActionEvent e) {
		int bmp1 = 0;
		int bmp2 = 0;
		if (!chkUseScript.isSelected()) {
			try {
				bmp1 = Integer.parseInt(txtFromBitmap.getText());
				bmp2 = Integer.parseInt(txtToBitmap.getText());
				// Values below -5 become 0 and values above 65535 become 65535: -7 gives 0, 70000
				// gives 65535, and -3 is kept as -3.
				if (bmp1 < -5)
					bmp1 = 0;
				if (bmp1 > 65535)
					bmp1 = 65535;
				if (bmp2 < -5)
					bmp2 = 0;
				if (bmp2 > 65535)
					bmp2 = 65535;
			} catch (Exception ex) {
				return;
			}
		}
		// With transfer modes the seven-argument convertTextures is used, passing collection,
		// bitmap and transfer index for the From side and then for the To side.
		if (!chkUseScript.isSelected() && chkTransferMode.isSelected())
			model.convertTextures(levelIndex, cmbFromCollection
					.getSelectedIndex() + StaticFunctions.WATER_COLLECTION, bmp1, cmbFromTransfer
					.getSelectedIndex(), cmbToCollection.getSelectedIndex() + StaticFunctions.WATER_COLLECTION,
					bmp2, cmbToTransfer.getSelectedIndex());
		else if (!chkUseScript.isSelected())
			model.convertTextures(levelIndex, cmbFromCollection
					.getSelectedIndex() + StaticFunctions.WATER_COLLECTION, bmp1, cmbToCollection.getSelectedIndex() + StaticFunctions.WATER_COLLECTION,
					bmp2);
		else if (chkUseScript.isSelected()) {
			// Script mode ignores every bitmap and combo field and asks for a script file, with
			// the chooser starting in Preferences.SCRIPTS_PATH. Cancel returns and leaves the
			// frame open.
			String openFile = "";
			String saveFile = "";
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(Preferences.SCRIPTS_PATH));
			int retVal = fc.showOpenDialog(this);
			if (retVal == JFileChooser.APPROVE_OPTION)
			 	openFile = fc.getSelectedFile().getPath();
			else if (retVal == JFileChooser.CANCEL_OPTION)
				return;
			// The undo file path is the script path with ".undo" appended, e.g. "swap.txt" gives
			// "swap.txt.undo". The parser is built with the level, model and both paths and is not
			// kept afterwards.
			saveFile = openFile + ".undo";
			new TextureScriptParser(levelIndex, model, openFile, saveFile);
			// Same close sequence as Done: deregister from the model first, then dispose.
			model.removeChildFrame(this);
			this.dispose();
		}
	}

	/**
	 * Handler for the button labelled "Done". It only closes the frame; conversions already
	 * applied stay in the model.
	 */
	public void btnCancel_actionPerformed(ActionEvent e) {
		model.removeChildFrame(this);
		this.dispose();
	}

	public void cmbFromCollection_actionPerformed(ActionEvent e) {
		if (cmbFromCollection.getSelectedItem().equals("Jjaro")) {
			for (int i = 0; i < 35; i++) {
			}
		} else {
			for (int i = 0; i < 30; i++) {
			}
		}
	}

	public void cmbToCollection_actionPerformed(ActionEvent e) {
		if (cmbToCollection.getSelectedItem().equals("Jjaro")) {
			for (int i = 0; i < 35; i++) {
			}
		} else {
			for (int i = 0; i < 30; i++) {
			}
		}
	}
	/**
	 * Script mode disables every manual input, including chkTransferMode itself, so
	 * chkTransferMode cannot fire while scripts are chosen. Leaving script mode re-enables the
	 * inputs, and enables the transfer combos only when chkTransferMode is checked.
	 */
	public void chkUseScript_actionPerformed(ActionEvent e) {
		if (chkUseScript.isSelected()) {
			cmbFromCollection.setEnabled(false);
			cmbToCollection.setEnabled(false);
			txtFromBitmap.setEnabled(false);
			txtToBitmap.setEnabled(false);
			chkTransferMode.setEnabled(false);
			cmbFromTransfer.setEnabled(false);
			cmbToTransfer.setEnabled(false);
		}
		else if (!chkUseScript.isSelected() && chkTransferMode.isSelected()) {
			cmbFromCollection.setEnabled(true);
			cmbToCollection.setEnabled(true);
			txtFromBitmap.setEnabled(true);
			txtToBitmap.setEnabled(true);
			chkTransferMode.setEnabled(true);
			cmbFromTransfer.setEnabled(true);
			cmbToTransfer.setEnabled(true);
		}
		else if (!chkUseScript.isSelected() && !chkTransferMode.isSelected()) {
			cmbFromCollection.setEnabled(true);
			cmbToCollection.setEnabled(true);
			txtFromBitmap.setEnabled(true);
			txtToBitmap.setEnabled(true);
			chkTransferMode.setEnabled(true);
		}
	}

	/**
	 * Toggles only the two transfer combos. btnOK reads chkTransferMode directly, so the combos'
	 * enabled state does not affect which convertTextures form is called.
	 */
	public void chkTransferMode_actionPerformed(ActionEvent e) {
		if (chkTransferMode.isSelected()) {
			cmbFromTransfer.setEnabled(true);
			cmbToTransfer.setEnabled(true);
		}
		else {
			cmbFromTransfer.setEnabled(false);
			cmbToTransfer.setEnabled(false);
		}
	}
}

	     
   
  /**
   * Each adapter holds the frame and forwards actionPerformed to one handler method; jbInit
   * registers one adapter per widget.
   */
  class ConvertFrame_cmbFromCollection_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_cmbFromCollection_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cmbFromCollection_actionPerformed(e);
    }
  }


  class ConvertFrame_btnOK_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_btnOK_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.btnOK_actionPerformed(e);
    }
  }

  class ConvertFrame_cmbToCollection_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_cmbToCollection_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cmbToCollection_actionPerformed(e);
    }
  }

  class ConvertFrame_btnCancel_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_btnCancel_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.btnCancel_actionPerformed(e);
    }
  }


  class ConvertFrame_chkUseScript_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_chkUseScript_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.chkUseScript_actionPerformed(e);
    }
  }

  class ConvertFrame_chkTransferMode_actionAdapter implements java.awt.event.ActionListener {
    ConvertFrame adaptee;

    ConvertFrame_chkTransferMode_actionAdapter(ConvertFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.chkTransferMode_actionPerformed(e);
    }
  }
