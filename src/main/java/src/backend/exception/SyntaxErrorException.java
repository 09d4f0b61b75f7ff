/*
 * Checked exception carrying an optional message about a syntax error.
 */
package src.backend.exception;

public class SyntaxErrorException extends JUICEException {
	private static final long serialVersionUID = 1L;

	public SyntaxErrorException(String message) {
		super(message);
	}
	public SyntaxErrorException() {
	}
}
