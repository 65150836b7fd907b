package video.player;

/**
 * Video quality levels.
 */
public enum VideoQuality {
  /**
   * Order matters if ordinal values are persisted or compared; append new levels at the end.
   */
  UNKNOWN,
  SMALL,
  MEDIUM,
  LARGE,
  HD720,
  HD1080,
  HIGH_RES,
  DEFAULT
}
