package unnamed;

public interface TouchStateListener {
}
