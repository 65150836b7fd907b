/*
 * Declares a marker interface with no methods for callbacks to implement.
 */
package app.net;

public interface EmptyCallback {
}
