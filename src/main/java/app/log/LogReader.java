/*
 * Type that FileLogReader implements; it declares no members of its own.
 */
package app.log;

public interface LogReader {
}
