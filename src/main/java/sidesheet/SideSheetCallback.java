package sidesheet;

/**
 * Adds no members; concrete subclasses supply every SheetCallback method.
 */
public abstract class SideSheetCallback implements SheetCallback {
}
