package unnamed;

public interface RefreshListener {
    void onRefresh(RefreshController layout);
    void onLoadMore(RefreshController layout);
}
