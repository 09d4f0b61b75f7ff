/*
 * Shows an undecorated 300 by 120 window, centred on screen, holding the program name and version
 * in large bold text, as soon as it is constructed.
 */
package src.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import src.backend.StaticFunctions;

/**
 * The splash window shown while the program starts; Splash.close() hides it.
 */
public class SplashFrame extends JFrame {

  public SplashFrame() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    // This must come before setVisible, because Swing rejects setUndecorated once the frame is
    // displayable.
    this.setUndecorated(true);
    // Style 1 is Font.BOLD.
    lblTitle.setFont(new Font("Dialog", 1, 28));
    lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
    lblTitle.setText("JUICE v" + StaticFunctions.getVersion());
    this.getContentPane().add(lblTitle, BorderLayout.CENTER);
    this.setSize(300, 120);
    StaticFunctions.centerFrame(this);
    this.setVisible(true);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JLabel lblTitle = new JLabel();
}
