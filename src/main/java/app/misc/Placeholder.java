/*
 * Empty final class with no members, holding no state or behavior.
 */
package app.misc;

public final class Placeholder {
}
