/*
 * Declares a final class with no members beyond the implicit constructor.
 */
package app.util;

public final class EmptyHolder {}
