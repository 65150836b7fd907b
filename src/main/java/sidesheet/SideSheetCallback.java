package sidesheet;

/**
 * Adds no members; concrete subclasses supply every SideSheetCallback method.
 */
public abstract class SideSheetAccessor implements SideSheetCallback {
}
