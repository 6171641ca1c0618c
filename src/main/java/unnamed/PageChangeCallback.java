package unnamed;

/**
 * Called with the previous and new Page whenever the current page changes.
 */
public interface PageChangeCallback {
    void onPageChanged(Page oldPage, Page newPage);
}
