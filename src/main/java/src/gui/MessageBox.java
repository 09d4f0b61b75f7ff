/*
 * Shows a modal, fixed-size notification dialog with one message line, an icon loaded from the
 * classpath and an OK button that disposes it. Because the dialog is modal, setVisible(true) at
 * the end of jbInit blocks, so the constructor returns only after the dialog is closed. Its
 * position comes from centerFrame, which uses only the screen size.
 */
package src.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class MessageBox extends JDialog {

    private String message;
    public MessageBox(String message){
        try {
            this.message = message;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // With a null layout, each component is placed by its own setBounds rectangle inside the
        // 400 by 195 dialog.
        this.getContentPane().setLayout(null);
        btnOK.setBounds(new Rectangle(156, 126, 70, 39));
        btnOK.setText("OK");
        btnOK.addActionListener(new MessageBox_btnOK_actionAdapter(this));
        this.getContentPane().setBackground(SystemColor.control);
        this.setForeground(Color.lightGray);
        this.setModal(true);
        this.setResizable(false);
        lblRoof.setText("");
        lblRoof.setBounds(new Rectangle(156, 2, 68, 66));
        // A relative resource name resolves against this class's package, so the image is looked
        // up at src/gui/data/RN.png on the classpath.
        URL iconUrl = MessageBox.class.getResource("data/RN.png");
        ImageIcon icon = new ImageIcon(iconUrl);
        if(icon != null){
            lblRoof.setIcon(icon);
        }
        lblMessage.setText(message);
        lblMessage.setBounds(new Rectangle(5, 79, 370, 35));


        this.getContentPane().add(btnOK);
        this.getContentPane().add(lblRoof);
        this.getContentPane().add(lblMessage);
        this.setTitle("Roof Notification!");
        centerFrame();
        this.setSize(400,195);
        this.setVisible(true);

    }

    JButton btnOK = new JButton();
    JLabel lblRoof = new JLabel();
    JLabel lblMessage = new JLabel();

    public void btnOK_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Puts the top-left corner at three eighths of the screen width and height and ignores the
     * dialog's own size. On a 1920 by 1080 screen that is (720, 405), so calling it before setSize
     * makes no difference.
     */
    public void centerFrame() {
          Toolkit tk = Toolkit.getDefaultToolkit();
          Dimension screen = tk.getScreenSize();
          int lx = (int) (screen.getWidth() * (3.0D / 8.0D));
 	  int ly = (int) (screen.getHeight() * (3.0D / 8.0D));
          setLocation(lx,ly);
    }
}

class MessageBox_btnOK_actionAdapter implements java.awt.event.ActionListener {
  MessageBox adaptee;

  MessageBox_btnOK_actionAdapter(MessageBox adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
