/*
 * Holds one public static int array of eleven fixed values in ascending order.
 */
package ly.persona.sdk;

public final class R$styleable {
  public static final int[] SDKRule = new int[] { 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997 };
}
