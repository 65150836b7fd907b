package reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * For Java 9 and later: sets the member's override flag through sun.misc.Unsafe, so that no illegal-access
 * warning is printed; where the runtime hides that flag, falls back to setAccessible.
 */
public final class DefaultReflectionAccessor extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject accessibleObject) {
    try {
      // theUnsafe is a static field, so get(null) reads it without an instance.
      Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      field.setAccessible(true);
      Object unsafe = field.get(null);
      Class<?> type = unsafe.getClass();
      Field override = AccessibleObject.class.getDeclaredField("override");
      // This is the offset of override inside any AccessibleObject; putBoolean then writes true at
      // that offset on the given member.
      long offset = (Long) type.getMethod("objectFieldOffset", Field.class).invoke(unsafe, override);
      type.getMethod("putBoolean", Object.class, long.class, boolean.class).invoke(unsafe, accessibleObject, offset, true);
    } catch (Exception e) {
      // Any failure in the lookups or calls above ends here, and the plain call is used instead.
      accessibleObject.setAccessible(true);
    }
  }
}
