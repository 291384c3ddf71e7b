/*
 * Keeps a process-wide set of directly reachable server IPs, built from the recommend, backup and
 * other lists of an HttpDnsInfo, and hands one of them out per request. updateInfo stores the
 * lists and, on first use, starts a background HandlerThread and registers a network listener.
 * Message 1 on that thread probes the IPs and picks a node; message 2, posted by scheduleSwitch,
 * drops the current node and picks another. All state is static and shared between caller threads
 * and the handler thread. getHttpDnsIp serves the picked IP until the request counter passes its
 * limit or the network changes.
 */
package com.kwad.sdk.ip.direct;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.ApiConfig;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.module.ContextService;
import com.kwad.sdk.service.module.ConfigService;

import strings.codec.cipher.impl.StringCipher;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class DirectIpManager {
    /**
     * Stays -1 until the first doRefresh loads it from ConfigService, or 200 when that service is
     * absent; it is both passed to each probe and used as the upper bound a probed latency must
     * stay under.
     */
    private static int latencyThreshold;

    private static volatile boolean httpDnsEnabled;

    /**
     * Raw candidate lists; updateInfo replaces them with the lists held by the received
     * HttpDnsInfo, so later removals also change that object's lists.
     */
    private static List<HttpDnsInfo.IpInfo> recommendIps;
    private static List<HttpDnsInfo.IpInfo> backUpIps;
    private static List<HttpDnsInfo.IpInfo> otherIps;
    /**
     * Probe results: primaryNodes from recommendIps, weightedNodes from backUpIps, and sortedNodes
     * from otherIps, used only when the first two come out empty.
     */
    private static List<IpLatencyResult> primaryNodes;
    private static List<IpLatencyResult> weightedNodes;
    private static PriorityBlockingQueue<IpLatencyResult> sortedNodes;
    /**
     * Counts calls to switchNode; getHttpDnsIp stops returning an IP once it exceeds 3.
     */
    private static AtomicInteger requestCount;
    private static IpLatencyResult selectedNode;

    /**
     * Set during a doRefresh so that sendUpdateMessage and a second doRefresh back off instead of
     * probing twice.
     */
    private static volatile boolean updating;

    private static float primaryAvgLatency;
    private static float weightedAvgLatency;
    private static float bestLatency;
    /**
     * Source of the selected node: 0 after a reset, 1 from primaryNodes, 2 from weightedNodes, 3
     * from sortedNodes.
     */
    private static int type;

    /**
     * Once true, checkRequestLimit refuses every request; nothing in this class sets it back to
     * false.
     */
    private static volatile boolean networkChanged;

    private static volatile boolean networkInitialized;

    static {
        latencyThreshold = -1;
        httpDnsEnabled = false;
        recommendIps = new CopyOnWriteArrayList();
        backUpIps = new CopyOnWriteArrayList();
        otherIps = new CopyOnWriteArrayList();
        primaryNodes = new CopyOnWriteArrayList();
        weightedNodes = new CopyOnWriteArrayList();
        sortedNodes = new PriorityBlockingQueue();
        requestCount = new AtomicInteger(0);
        selectedNode = null;
        updating = false;
        primaryAvgLatency = -1f;
        weightedAvgLatency = -1f;
        bestLatency = -1f;
        type = 0;
        networkChanged = false;
        networkInitialized = false;
    }

    private static HandlerThread handlerThread;
    private static Handler handler;
    /**
     * Registering the listener delivers an initial callback, which only sets networkInitialized;
     * each callback after that marks the network as changed.
     */
    private static NetworkMonitor.NetworkStateListener networkListener = new NetworkMonitor.NetworkStateListener() {
        @Override
        public final void onNetworkStateChange(NetworkMonitor.NetworkState networkState) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 97));
            // The first callback comes from registration; later ones are real network changes
            if (networkInitialized) {
                networkChanged = true;
                Logger2.debug(StringDecoder.decode(new byte[]{}, 72), StringCipher.decode(new byte[]{}, 64));
                return;
            }
            networkInitialized = true;
        }
    };
    private static Runnable updateTask = new Runnable() {
        @Override
        public final void run() {
            refresh();
        }
    };

    /**
     * Probes each recommended IP into primaryNodes and stores the plain mean latency, e.g. 50, 70
     * and 90 ms give 70; when nothing passes, the previous average is kept.
     */
    private static void updatePrimaryNodes(List<HttpDnsInfo.IpInfo> list) {
        addNodes(list, primaryNodes);
        if (!primaryNodes.isEmpty()) {
            float f = 0;
            for (IpLatencyResult value : primaryNodes) {
                f = f + value.getLatency();
            }
            primaryAvgLatency = f / ((float) primaryNodes.size());
        }
    }

    /**
     * Probes each backup IP into weightedNodes and stores the weight-averaged latency, e.g.
     * weights 3 and 1 with latencies 40 and 80 give (120 + 80) / 4 = 50.
     */
    private static void updateWeightedNodes(List<HttpDnsInfo.IpInfo> list) {
        addNodes(list, weightedNodes);
        if (!weightedNodes.isEmpty()) {
            int i = 0;
            float f = 0;
            for (IpLatencyResult ipLatencyResult : weightedNodes) {
                if (ipLatencyResult != null) {
                    i = i + ipLatencyResult.getWeight();
                    f = f + (ipLatencyResult.getWeight() * ipLatencyResult.getLatency());
                }
            }
            // A total weight of zero would divide by zero, so the previous average is kept
            // instead.
            if (i != 0) {
                weightedAvgLatency = f / ((float) i);
            }
        }
    }

    /**
     * Fallback when neither primary nor weighted nodes exist: takes the head of sortedNodes, but
     * only if its latency is still under the threshold.
     */
    private static void selectBestNode() {
        if (!sortedNodes.isEmpty()) {
            IpLatencyResult ipLatencyResult = sortedNodes.peek();
            if (ipLatencyResult.getLatency() < latencyThreshold) {
                selectedNode = ipLatencyResult;
                Logger2.debug(StringCipher.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 39) + selectedNode);
                type = 3;
            }
        }
    }

    /**
     * The -1 sentinel makes the config lookup happen once; later refreshes reuse the stored value.
     */
    private static void initLatencyThreshold() {
        if (latencyThreshold == -1) {
            ConfigService configService = ServiceProvider.get(ConfigService.class);
            if (configService != null) {
                latencyThreshold = configService.getLatencyThreshold();
            } else {
                latencyThreshold = 200;
            }
        }
    }

    /**
     * Returns false when the network has changed; otherwise true only while requestCount is 0 to
     * 3, so after the fourth switchNode call no IP is handed out.
     */
    private static boolean checkRequestLimit() {
        boolean z = false;
        if (networkChanged) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 94));
        } else {
            int i = requestCount.get();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 23), StringCipher.decode(new byte[]{}, 5) + i);
            if (i <= 3) {
                z = true;
            }
        }
        return z;
    }

    private static void incrementRequestCount() {
        requestCount.getAndIncrement();
        Logger2.debug(StringCipher.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 185) + requestCount.intValue());
    }

    /**
     * Does nothing unless HTTP DNS is on and a node with a non-empty IP is selected; the switch
     * itself runs on the handler thread, so probing never blocks the caller.
     */
    public static void scheduleSwitch() {
        if (!httpDnsEnabled) {
            return;
        }
        IpLatencyResult node = selectedNode;
        if (node != null && !TextUtils.isEmpty(node.getIp())) {
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.obtainMessage(2).sendToTarget();
            }
        }
    }

    /**
     * Order matters: the bad IP is first removed from the raw lists so the following doRefresh
     * cannot probe it again, then removed from the probed collections so selectNode cannot pick
     * it, and only then is a replacement chosen from the remaining results.
     */
    public static void switchNode() {
        incrementRequestCount();
        removeSelectedIpFromLists();
        removeSelectedNode();
        type = 0;
        selectNode();
        doRefresh();
    }

    /**
     * Removes at most one matching entry from each raw list, matched by IP string rather than by
     * object identity.
     */
    private static void removeSelectedIpFromLists() {
        String ip;
        IpLatencyResult node = selectedNode;
        if (node == null) {
            ip = "";
        } else {
            ip = node.getIp();
        }
        if (!TextUtils.isEmpty(ip)) {
            HttpDnsInfo.IpInfo ipInfo = null;
            for (HttpDnsInfo.IpInfo item : recommendIps) {
                if (item != null && TextUtils.equals(ip, item.ip)) {
                    ipInfo = item;
                    break;
                }
            }
            if (ipInfo != null) {
                recommendIps.remove(ipInfo);
            }
            HttpDnsInfo.IpInfo ipInfo2 = null;
            for (HttpDnsInfo.IpInfo item : backUpIps) {
                if (item != null && TextUtils.equals(ip, item.ip)) {
                    ipInfo2 = item;
                    break;
                }
            }
            if (ipInfo2 != null) {
                backUpIps.remove(ipInfo2);
            }
            HttpDnsInfo.IpInfo ipInfo3 = null;
            for (HttpDnsInfo.IpInfo item : otherIps) {
                if (item != null && TextUtils.equals(ip, item.ip)) {
                    ipInfo3 = item;
                    break;
                }
            }
            if (ipInfo3 != null) {
                otherIps.remove(ipInfo3);
            }
        }
    }

    /**
     * Clears selectedNode after removal, so getCurrentIp returns an empty string until selectNode
     * succeeds.
     */
    private static void removeSelectedNode() {
        if (selectedNode != null) {
            if (primaryNodes != null && !primaryNodes.isEmpty() && primaryNodes.contains(selectedNode)) {
                primaryNodes.remove(selectedNode);
                Logger2.debug(StringCipher.decode(new byte[]{}, 206), StringCipher.decode(new byte[]{}, 79) + selectedNode);
            }
            if (weightedNodes != null && !weightedNodes.isEmpty()) {
                if (weightedNodes.contains(selectedNode)) {
                    weightedNodes.remove(selectedNode);
                    Logger2.debug(StringCipher.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 23) + selectedNode);
                }
                // Also drop another entry that points at the same IP
                IpLatencyResult matched = null;
                for (IpLatencyResult ipLatencyResult : weightedNodes) {
                    if (ipLatencyResult != null && TextUtils.equals(ipLatencyResult.getIp(), selectedNode.getIp())) {
                        Logger2.debug(StringCipher.decode(new byte[]{}, 13), StringCipher.decode(new byte[]{}, 96) + ipLatencyResult.getIp());
                        matched = ipLatencyResult;
                        break;
                    }
                }
                if (matched != null) {
                    weightedNodes.remove(matched);
                    Logger2.debug(StringCipher.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 73) + matched);
                }
            }
            // A priority queue only removes its head cheaply, so the selected node is dropped from
            // sortedNodes only when it is that head.
            IpLatencyResult ipLatencyResult2 = sortedNodes.peek();
            if (ipLatencyResult2 != null && ipLatencyResult2 == selectedNode) {
                sortedNodes.poll();
            }
            selectedNode = null;
        }
    }

    /**
     * Skipped while a refresh is running; before init has created the handler it silently does
     * nothing.
     */
    private static void sendUpdateMessage() {
        if (updating) {
            return;
        }
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * An empty string means no node is selected.
     */
    public static String getCurrentIp() {
        IpLatencyResult node = selectedNode;
        if (node != null) {
            return node.getIp();
        }
        return "";
    }

    public static float getPrimaryAvgLatency() {
        return primaryAvgLatency;
    }

    public static float getWeightedAvgLatency() {
        return weightedAvgLatency;
    }

    public static float getBestLatency() {
        return bestLatency;
    }

    /**
     * Resets the probed collections, then refills primary and weighted nodes by probing; other IPs
     * are probed only when both come out empty and ConfigService allows them.
     */
    private static void doRefresh() {
        initLatencyThreshold();
        // The current list references are captured before probing, so a concurrent updateInfo that
        // swaps the fields does not affect this pass.
        List list = recommendIps;
        List list2 = backUpIps;
        clear();
        if (updating) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 18));
            return;
        }
        Logger2.debug(StringCipher.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 102));
        updating = true;
        updatePrimaryNodes(list);
        updateWeightedNodes(list2);
        // With no ConfigService or with other IPs disabled, updating is reset on each early return
        // so later refreshes are not blocked.
        if (primaryNodes.isEmpty() && weightedNodes.isEmpty()) {
            ConfigService configService = ServiceProvider.get(ConfigService.class);
            if (configService == null) {
                updating = false;
                return;
            } else if (!configService.isOtherIpEnabled()) {
                Logger2.debug(StringCipher.decode(new byte[]{}, 182), StringCipher.decode(new byte[]{}, 96));
                updating = false;
                return;
            } else {
                loadOtherNodes();
            }
        }
        updating = false;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 225), StringCipher.decode(new byte[]{}, 101));
    }

    /**
     * Prefers a random primary or weighted node and only falls back to the best other node when
     * both lists yield nothing.
     */
    private static void selectNode() {
        if (!selectNodeFromLists()) {
            selectBestNode();
        }
    }

    /**
     * Picks a uniformly random primary node when any exist; otherwise draws a backup node with
     * probability proportional to its weight.
     */
    private static boolean selectNodeFromLists() {
        List<IpLatencyResult> list = primaryNodes;
        List<IpLatencyResult> list2 = weightedNodes;
        if (!list.isEmpty()) {
            selectedNode = list.get(new Random().nextInt(list.size()));
            Logger2.debug(StringCipher.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 68) + selectedNode);
            type = 1;
            return true;
        } else if (!list2.isEmpty()) {
            Random random = new Random();
            int i = 0;
            for (IpLatencyResult ipLatencyResult : list2) {
                if (ipLatencyResult != null) {
                    i = ipLatencyResult.getWeight() + i;
                }
            }
            // When all weights are zero or negative no draw is possible, and the caller falls back
            // to selectBestNode.
            if (i <= 0) {
                return false;
            }
            // Weighted random pick over the backup nodes
            int nextInt = random.nextInt(i);
            // Example with weights 3, 1 and 2: the total is 6; a draw of 4 becomes 1 after the
            // first node, 0 after the second and -2 after the third, so index 2 is chosen.
            int i2 = 0;
            for (int i3 = 0; i3 < list2.size(); i3++) {
                if (list2.get(i3) != null) {
                    nextInt -= list2.get(i3).getWeight();
                }
                if (nextInt < 0) {
                    i2 = i3;
                    break;
                }
            }
            selectedNode = list2.get(i2);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 104), StringCipher.decode(new byte[]{}, 157) + selectedNode);
            type = 2;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only successful probes enter the queue, and the latency of the queue head is recorded as
     * bestLatency.
     */
    private static void loadOtherNodes() {
        if (!otherIps.isEmpty()) {
            for (HttpDnsInfo.IpInfo ipInfo : otherIps) {
                if (!(ipInfo == null || TextUtils.isEmpty(ipInfo.ip))) {
                    IpLatencyResult measureLatency = IpLatencyProbe.measureLatency(ipInfo.ip, latencyThreshold);
                    if (measureLatency.isSuccess()) {
                        sortedNodes.offer(measureLatency);
                    }
                }
            }
            IpLatencyResult ipLatencyResult = sortedNodes.peek();
            if (ipLatencyResult != null) {
                bestLatency = ipLatencyResult.getLatency();
            }
        }
    }

    /**
     * Reads the HTTP DNS switch from ConfigService on every call; when it is off, the stored lists
     * are left untouched and getHttpDnsIp returns an empty string.
     */
    public static void updateInfo(HttpDnsInfo httpDnsInfo) {
        if (httpDnsInfo != null) {
            ConfigService configService = ServiceProvider.get(ConfigService.class);
            if (configService == null) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 123));
                return;
            }
            httpDnsEnabled = configService.isHttpDnsEnabled();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 199) + httpDnsEnabled);
            if (httpDnsEnabled) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 81), httpDnsInfo.toString());
                recommendIps = httpDnsInfo.recommendList;
                backUpIps = httpDnsInfo.backUpList;
                otherIps = httpDnsInfo.otherList;
                // With all three lists empty, there is nothing to probe, so no thread is started
                // and no update is queued.
                if (recommendIps.isEmpty() && backUpIps.isEmpty() && otherIps.isEmpty()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 157), StringCipher.decode(new byte[]{}, 170));
                    return;
                } else {
                    init();
                    sendUpdateMessage();
                    return;
                }
            }
        }
    }

    /**
     * Each valid IP is probed synchronously, so the call takes roughly as long as the sum of the
     * probes; only successful results under the threshold are kept.
     */
    private static void addNodes(List<HttpDnsInfo.IpInfo> list, List<IpLatencyResult> list2) {
        if (list == null) {
            return;
        }
        for (HttpDnsInfo.IpInfo ipInfo : list) {
            if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                Logger2.debug(StringCipher.decode(new byte[]{}, 204), ipInfo.toString());
                IpLatencyResult ipLatencyResult = IpLatencyProbe.measureLatency(ipInfo.ip, latencyThreshold);
                // The weight from the DNS entry is copied onto the result so that
                // selectNodeFromLists and updateWeightedNodes can use it.
                ipLatencyResult.setWeight(ipInfo.weight);
                if (ipLatencyResult.isSuccess() && ipLatencyResult.getLatency() < latencyThreshold) {
                    list2.add(ipLatencyResult);
                }
            }
        }
    }

    private static void clear() {
        primaryNodes.clear();
        weightedNodes.clear();
        sortedNodes.clear();
    }

    /**
     * Returns an empty string, which callers treat as no direct IP, when HTTP DNS is off, the host
     * does not match, or the request limit has been reached; otherwise it returns the selected IP,
     * which may itself be empty.
     */
    @Nullable
    public static String getHttpDnsIp(final String s) {
        if (!httpDnsEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 189), StringCipher.decode(new byte[]{}, 229));
            return "";
        } else if (isHostChanged(s)) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 167) + s);
            return "";
        } else if (checkRequestLimit()) {
            String currentIp = getCurrentIp();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 116), StringCipher.decode(new byte[]{}, 231) + currentIp);
            return currentIp;
        } else {
            Logger2.debug(StringCipher.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 96));
            return "";
        }
    }

    /**
     * The host argument is compared with ApiConfig.getHost() after a fixed prefix is added, so any
     * other host counts as changed.
     */
    private static boolean isHostChanged(String str) {
        boolean z = !TextUtils.equals(StringDecoder.decode(new byte[]{}, 136) + str, ApiConfig.getHost());
        if (z) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 52) + ApiConfig.getHost() + StringCipher.decode(new byte[]{}, 159) + str);
        }
        return z;
    }

    public static int getType() {
        return type;
    }

    /**
     * Runs its body only while handlerThread is null, so the thread, the handler and the network
     * listener are each set up once; the listener is skipped when there is no ContextService.
     */
    private static void init() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringCipher.decode(new byte[]{}, 244));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public final void handleMessage(@NonNull Message message) {
                    // Message 1 rebuilds the probe results and then selects a node; message 2 runs
                    // the full switch sequence.
                    switch (message.what) {
                        case 1:
                            DirectIpManager.refresh();
                            DirectIpManager.reselect();
                            return;
                        case 2:
                            DirectIpManager.switchNode();
                            return;
                        default:
                            return;
                    }
                }
            };
            ContextService contextService = ServiceProvider.get(ContextService.class);
            if (contextService != null) {
                NetworkMonitor.getInstance().registerNetworkListener(contextService.getContext(), networkListener);
            }
        }
    }

    public static void refresh() {
        doRefresh();
    }

    public static void reselect() {
        selectNode();
    }
}
