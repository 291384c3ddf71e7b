/*
 * Requests a cellular network with internet capability from ConnectivityManager and binds the
 * whole process to it once it becomes available, notifying a listener the first time. The request
 * path, the callback and release share the manager, the callback object and a volatile flag that
 * becomes true after the first onAvailable and is never cleared. release unregisters the callback
 * and clears the process binding. It is called from onLost, from onUnavailable, and from
 * requestCellularNetwork when the flag is already set. The request is made only on API 24 and
 * above.
 */
package com.kwad.sdk.mobileid.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;

import app.util.codec.DecryptStringKt;

public final class NetworkBinder {
    /**
     * Sets the flag to true and returns true whatever the bound argument is.
     */
    private static boolean setNetworkBound(NetworkBinder networkBinder, boolean bound) {
        networkBinder.networkBound = true;
        return true;
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Read and written by the network callback without holding the object lock, so it is volatile
     * for visibility across threads.
     */
    private volatile boolean networkBound = false;

    private static ConnectivityManager getConnectivityService(Context context) {
        return (ConnectivityManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 171));
    }

    public final void release() {
        synchronized (this) {
            // A null callback means nothing is registered, so repeated release calls do nothing.
            if (this.networkCallback == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    ConnectivityManager connectivityManager = this.connectivityManager;
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    }
                } catch (Exception e) {
                    ServiceProvider.reportSdkCaughtException(e);
                }
            }
            // Binding to null restores default routing for the process; this runs even if
            // unregistering the callback threw.
            if (Build.VERSION.SDK_INT >= 23) {
                this.connectivityManager.bindProcessToNetwork(null);
            }
            this.networkCallback = null;
        }
    }

    @SuppressLint({"MissingPermission"})
    public final void requestCellularNetwork(Context context, final AvailableListener availableListener) {
        synchronized (this) {
            this.connectivityManager = getConnectivityService(context);
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    // cellular transport with internet capability
                    NetworkRequest build = new NetworkRequest.Builder().addTransportType(0).addCapability(12).build();
                    // An existing callback is reused across calls; release sets it back to null,
                    // so the next request builds a fresh one.
                    if (this.networkCallback == null) {
                        this.networkCallback = new ConnectivityManager.NetworkCallback() {
                            @Override
                            public final void onAvailable(Network network) {
                                connectivityManager.bindProcessToNetwork(network);
                                // The listener fires only before the flag is first set. Because
                                // the flag is never cleared, later onAvailable calls rebind the
                                // process but never notify again.
                                if (availableListener != null && !NetworkBinder.this.networkBound) {
                                    availableListener.onReady();
                                }
                                NetworkBinder.setNetworkBound(NetworkBinder.this, true);
                            }

                            @Override
                            public final void onLost(Network network) {
                                connectivityManager.bindProcessToNetwork(null);
                                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 32), DecryptStringKt.decodeString(new byte[]{}, 193));
                                NetworkBinder.this.release();
                            }

                            @Override
                            public final void onUnavailable() {
                                connectivityManager.bindProcessToNetwork(null);
                                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 181), DecryptStringKt.decodeString(new byte[]{}, 87));
                                NetworkBinder.this.release();
                            }
                        };
                    }
                    // Trace: the first call registers the request, and onAvailable sets the flag.
                    // A second call then logs and releases instead of requesting again.
                    if (!this.networkBound) {
                        this.connectivityManager.requestNetwork(build, this.networkCallback);
                    } else {
                        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 115), NativeStringDecoder.decodeString(new byte[]{}, 53));
                        release();
                    }
                }
            } catch (Exception e) {
                // Failures while building or sending the request are reported, not thrown, and the
                // callback field keeps whatever it was set to.
                ServiceProvider.reportSdkCaughtException(e);
            }
        }
    }

    public interface AvailableListener {
        void onReady();
    }
}
