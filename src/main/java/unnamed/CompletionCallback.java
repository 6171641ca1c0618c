package unnamed;

/**
 * Told when RoundProgress.animateProgress has reached its target (through TickCallback).
 */
public interface CompletionCallback {
	void onComplete();
}
