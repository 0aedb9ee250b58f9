package listeners;

public interface CountListener {
    void onCountChanged();
}
