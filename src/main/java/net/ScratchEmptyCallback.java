package net;

/** What a scratch layer reports to once it has been scratched clear (handlers.ScratcherListener). */
public interface ScratchEmptyCallback {
}
