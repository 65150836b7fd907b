package video.player;

/**
 * Player state change codes.
 */
public enum PlayerState {
  /**
   * UNKNOWN is the fallback for a state code that maps to no other constant.
   */
  UNKNOWN,
  UNSTARTED,
  ENDED,
  PLAYING,
  PAUSED,
  BUFFERING,
  VIDEO_CUED
}
