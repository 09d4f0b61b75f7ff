/*
 * Declares a class with no fields or methods.
 */
package src.backend.shapes.tool;

public class ShapesTool
{
}
