package unnamed;

public interface RefreshController {
    void finishRefresh(int delay);
}
