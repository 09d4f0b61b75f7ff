package src;

import src.gui.SplashFrame;

/**
 * This is a simple splash screen for the JUICE project.
 * The idea is to use threads to make this a non-stopping
 * splash screen.  Unfortunately, this is not currently
 * the case.
 */
class Splash extends Thread {
  /**
   * The splash frame for the JUICE project.
   */
  private SplashFrame sf;
  
  /**
   * Builds the frame on whichever thread calls this method.
   */
  public void run() {
    sf = new SplashFrame();
  }
  
  /**
   * sf is null until run() has finished, so calling this first throws.
   */
  public void close() {
      sf.setVisible(false);
  }
}
