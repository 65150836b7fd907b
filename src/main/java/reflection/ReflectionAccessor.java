package reflection;

import java.lang.reflect.AccessibleObject;

import app.tasks.PlayableAssetTask;

/**
 * One shared instance, chosen once at class load by the runtime version check.
 */
public abstract class ReflectionAccessor {

  // Runtimes before version 9 get the legacy accessor.
  public static final ReflectionAccessor instance =
      PlayableAssetTask.version < 9
          ? new LegacyReflectionAccessor()
          : new DefaultReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject accessibleObject);
}
