/*
 * Checked exception used for input that fails a validity check.
 */
package src.backend.exception;

public class InvalidDataException extends JUICEException {

}
