package bytes.buffers;

/**
 * What a Sink hands back from timeout(); nothing here reads a deadline from it.
 */
public class Timeout {
}
