/*
 * Declares a checked exception with no state of its own.
 */
package src.backend;

public class TooLongException extends Exception
{
}
