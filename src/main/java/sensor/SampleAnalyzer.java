package sensor;

/**
 * What a collector hands its samples to; the samplers call it as the MotionAnalyzer it is.
 */
public interface SampleAnalyzer
{
}
