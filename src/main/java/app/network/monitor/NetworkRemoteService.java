/*
 * Declares Kotlin suspend operations, each of which takes a Continuation and returns its result or
 * the coroutine suspension marker. The results are saved Wi-Fi entries or a network's
 * ConnectionStatus.
 */
package app.network.monitor;

import android.net.Network;

import java.util.List;

import app.wifi.scan.model.ConnectionStatus;
import app.wifi.scan.model.WifiScanResult;
import kotlin.coroutines.Continuation;

public interface NetworkRemoteService {

    Object loadSavedWifi(Continuation<? super List<WifiScanResult>> continuation);

    Object requestNetworkInfo(Network network, Continuation<? super ConnectionStatus> continuation);
}
