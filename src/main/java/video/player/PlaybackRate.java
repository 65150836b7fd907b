package video.player;

/**
 * Video playback rates.
 */
public enum PlaybackRate {
  /**
   * UNKNOWN comes first, so real rates start at ordinal one.
   */
  UNKNOWN,
  RATE_0_25,
  RATE_0_5,
  RATE_1,
  RATE_1_5,
  RATE_2
}
