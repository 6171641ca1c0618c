package unnamed;

/**
 * Calls the loader's loadData on whichever thread runs this.
 */
class DelegateRunnable implements Runnable {

	final DataLoader activity;

	DelegateRunnable(DataLoader loader) {
		this.activity = loader;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
