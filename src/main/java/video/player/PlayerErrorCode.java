/*
 * Kinds of player error, with UNKNOWN as the first value.
 */
package video.player;

/**
 * Player error codes.
 */
public enum PlayerErrorCode {
  UNKNOWN,

  INVALID_PARAMETER_IN_REQUEST,

  HTML_5_PLAYER,

  VIDEO_NOT_FOUND,

  VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
}
