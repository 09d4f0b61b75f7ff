/*
 * Root checked exception for the exception classes in this package.
 */
package src.backend.exception.kajiya;

/**
 * エディタ1のエラークラス
 *
 */
public class EditorOneException extends Exception {

	public EditorOneException(String message) {
		super(message);
	}
	public EditorOneException() {
	}
}
