/*
 * An empty final class in this package, with no fields or methods.
 */
package ly.persona.sdk;

public final class R$attr {}
