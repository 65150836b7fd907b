package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * For runtimes before Java 9, where setAccessible opens any member.
 */
public final class LegacyReflectionAccessor extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject accessibleObject) {
    // No module checks apply on these runtimes, so this one call opens the member.
    accessibleObject.setAccessible(true);
  }
}
