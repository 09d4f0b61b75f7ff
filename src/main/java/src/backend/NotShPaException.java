/*
 * A checked exception type with no members of its own.
 */
package src.backend;

public class NotShPaException extends Exception {

}
