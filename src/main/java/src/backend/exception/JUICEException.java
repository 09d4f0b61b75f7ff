/*
 * Root checked exception that the backend exception classes here extend.
 */
package src.backend.exception;

public class JUICEException extends Exception {
	private static final long serialVersionUID = 1L;

	public JUICEException(String message) {
		super(message);
	}
	public JUICEException() {
	}
}
