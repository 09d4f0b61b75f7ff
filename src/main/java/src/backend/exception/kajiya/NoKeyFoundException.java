/*
 * EditorOneException subclass that can be built with or without a message.
 */
package src.backend.exception.kajiya;

public class NoKeyFoundException extends EditorOneException {

	public NoKeyFoundException(String message) {
		super(message);
	}
	public NoKeyFoundException() {
	}
}
