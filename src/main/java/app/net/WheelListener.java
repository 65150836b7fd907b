package app.net;

/** What a WheelView reports to once a spin has stopped (Wheel.WheelResultListener). */
public interface WheelListener {
}
