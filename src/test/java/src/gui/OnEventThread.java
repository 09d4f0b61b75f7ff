package src.gui;

import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** Runs each test on the event thread, so it drives Swing the way a click does. */
public class OnEventThread implements TestRule {
	public Statement apply(final Statement base, Description description) {
		return new Statement() {
			public void evaluate() throws Throwable {
				final Throwable[] thrown = new Throwable[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						base.evaluate();
					} catch (Throwable t) {
						thrown[0] = t;
					}
				});
				if (thrown[0] != null) throw thrown[0];
			}
		};
	}
}
