package unnamed;

class ReloadRunnable implements Runnable {
    
    final DataLoader host;
    
    ReloadRunnable(DataLoader host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reruns load using the host's current data source config.
        host.load(host.dataSource.config, null, -1, 0);
    }
}
