package src;

import java.net.URL;

import javax.swing.ImageIcon;

import src.backend.Preferences;
import src.backend.StaticFunctions;
import src.gui.FlagsFrame;

/**
 * This is the main class for the JUICE project.  As file reading
 * functionality is added, this will be the main driver.
 */

public class JUICE {
    private static String cliMessage = new StringBuilder("\n   JUICE v")
            .append(StaticFunctions.getVersion())
            .append(", Copyright 2007 Alan Pike,  Mara Bellweather")
            .append("\n   and Tobias Ferner\n")
            .append("\n   JUICE comes with ABSOLUTELY NO WARRANTY.")
            .append("\n   This is free software, and you are welcome to")
            .append("\n   redistribute it under certain conditions; see")
            .append("\n   the included COPYING.txt in the docs directory.")
            .toString();
    
	/**
	 * This is the main driver of the JUICE project.  Concept-prototypes for the JUICE project
	 * will run through this.
	 * @param args The command-line args.
	 */
	public static void main(String[] args) {
	    // run() is called directly rather than through start(), so the splash frame is built on
	    // this thread before the preferences load.
	    Splash splash = new Splash();
	    splash.run();
        Preferences.loadPrefs();
        System.out.println(cliMessage);
        FlagsFrame jFrame=new FlagsFrame();
        // The path is resolved relative to this class's package, and the lookup gives null when
        // the image is absent.
        URL iconUrl = JUICE.class.getResource("data/juiceAppIcon.jpg");
        // A null URL makes ImageIcon throw NullPointerException, which is swallowed so the frame
        // keeps its default icon.
        try {
            ImageIcon image = new ImageIcon(iconUrl);
            jFrame.setIconImage(image.getImage());
        } catch (NullPointerException npe) {}
        // The splash is hidden only once the main frame has been constructed.
        splash.close();
	}
}
