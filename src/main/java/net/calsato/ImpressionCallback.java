/*
 * Empty listener class that lets ImpressionTracker.register be given a listener.
 */
package net.calsato;

public final class ImpressionCallback implements ImpressionTracker.ImpressionListener {
	
}
