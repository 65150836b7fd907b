/*
 * Declares GridCallback as an empty interface that requires no methods of implementers.
 */
package app.net;

public interface GridCallback {
}
