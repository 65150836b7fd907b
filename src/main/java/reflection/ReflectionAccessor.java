/*
 * Exposes one shared accessor, chosen once at class load from JavaVersion.major; callers pass
 * reflective members to instance.makeAccessible.
 */
package reflection;

import java.lang.reflect.AccessibleObject;

import app.tasks.JavaVersion;

public abstract class ReflectionAccessor {

  // Runtimes before version 9 get the legacy accessor.
  public static final ReflectionAccessor instance =
      JavaVersion.major < 9
          ? new LegacyReflectionAccessor()
          : new DefaultReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject accessibleObject);
}
