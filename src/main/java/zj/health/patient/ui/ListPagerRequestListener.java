package zj.health.patient.ui;

/**
 * A loader of a list screen: requestIndex fetches the first page, requestNext the following one.
 * hasMore answers the request's isEnd(): true once the last page has come (a loader that has only
 * one page answers false and ignores requestNext).
 */
public interface ListPagerRequestListener {

	void requestIndex();

	void requestNext();

	boolean hasMore();
}
