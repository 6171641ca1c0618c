/*
 * Runnable that ProgressTicker posts once the progress equals its target; running it calls the
 * completion callback.
 */
package unnamed;

class TickCallback implements Runnable {
    final ProgressTicker ticker;
    private final CompletionCallback callback;

    TickCallback(ProgressTicker ticker, CompletionCallback callback) {
        this.ticker = ticker;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
