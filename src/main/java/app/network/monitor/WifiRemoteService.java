/*
 * Declares Wi-Fi operations as Kotlin suspend functions that each complete through their
 * Continuation. They cover connecting with or without a password, starting or running a scan,
 * checking connection state and reading a Network's ConnectionStatus.
 */
package app.network.monitor;

import android.net.Network;
import android.net.wifi.ScanResult;

import java.util.List;

import app.wifi.scan.model.ConnectionStatus;
import app.wifi.scan.model.WifiScanResult;
import kotlin.coroutines.Continuation;

public interface WifiRemoteService {

    Object connectToWifi(WifiScanResult scanResult, Continuation<? super Boolean> continuation);

    Object startScan(Continuation<? super Boolean> continuation);

    Object connectWithPassword(WifiScanResult scanResult, String password, Continuation<? super Boolean> continuation);

    Object requestWifiInfo(Network network, Continuation<? super ConnectionStatus> continuation);

    Object isWifiConnected(Continuation<? super Boolean> continuation);

    /**
     * Unlike the WifiScanResult model used by the other methods, this yields the platform's
     * ScanResult list.
     */
    Object scanWifiNetworks(Continuation<? super List<ScanResult>> continuation);
}
