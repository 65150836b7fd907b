package sidesheet;

/**
 * What a side sheet tells its watchers; nothing here calls it yet.
 */
public interface SheetCallback {
}
