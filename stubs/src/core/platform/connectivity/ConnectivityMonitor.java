package core.platform.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved connectivity library's monitor: a singleton that watches the
 * connection through ConnectivityManager's CONNECTIVITY_ACTION broadcast and calls its listeners
 * with the state on each change. Started from LibraryInitializer with the application context,
 * which starts it afresh.
 */
public class ConnectivityMonitor extends BroadcastReceiver {
    private static final ConnectivityMonitor instance = new ConnectivityMonitor();
    private final List<ConnectivityListener> listeners = new ArrayList<>();

    public static ConnectivityMonitor getInstance() {
        return instance;
    }

    public void start(Context context) {
        listeners.clear();
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        for (ConnectivityListener listener : new ArrayList<>(listeners)) listener.onConnectivityChanged(connected);
    }
}
