package sidesheet;

/**
 * Works out where an expanded side sheet stands from the parent's edge.
 */
public abstract class SideSheetOffsetCalculator {
  /**
   * Returns the offset, measured from the parent's edge, at which the expanded sheet rests.
   */
  public abstract int computeOffset();
}
