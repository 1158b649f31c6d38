package core.platform.connectivity;

/**
 * Stand-in for the unserved connectivity library's listener: told the connection state whenever
 * it changes.
 */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean connected);
}
