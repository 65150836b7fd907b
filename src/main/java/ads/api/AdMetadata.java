/*
 * Holds one mutable name and value pair; both start as null.
 */
package ads.api;

public final class AdMetadata {

  public String name;
  public String value;
}
