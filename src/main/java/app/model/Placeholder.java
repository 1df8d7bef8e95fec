/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package app.model;

public final class Placeholder {
}
