/*
 * Fills a service table: load builds one ServiceRecord for each implementation, binds the
 * implementation class to a newly made proxy object, and hands the record to the inherited put
 * under the key type it is registered by. Control runs straight through thirty-eight independent
 * blocks in source order. There is no branching, and no state is kept between blocks other than
 * the map passed in. One key can be passed many records, and one implementation can appear under
 * several keys. Nothing here reads the map back.
 */
package com.didi.drouter.loader.host;

import app.common.util.UtilHook;
import app.extension.addon.setup.AddonLateEntry;
import app.extension.addon.setup.AddonSetupEntry;
import app.extension.base.setup.BaseSetupEntry;
import app.extension.plugin.PluginHook;
import app.main.api.entry.EntryHook;
import app.main.api.entry.EntryPoint;
import app.main.api.event.log.LogSink;
import app.main.api.event.record.RecordSink;
import app.main.api.event.sink.EventSink;
import app.main.api.feature.adapter.AdapterService;
import app.main.api.feature.bridge.BridgeService;
import app.main.api.feature.channel.ChannelService;
import app.main.api.feature.connector.ConnectorService;
import app.main.api.feature.dispatcher.DispatcherService;
import app.main.api.feature.gateway.GatewayService;
import app.main.api.feature.monitor.MonitorService;
import app.main.api.feature.reporter.ReporterService;
import app.main.api.feature.scheduler.SchedulerService;
import app.main.api.feature.tracker.TrackerService;
import app.main.bus.api.MessageRelay;
import app.main.bus.api.SignalRelay;
import app.main.bus.impl.MessageRelayImpl;
import app.main.bus.impl.SignalRelayImpl;
import app.main.cache.CacheHook;
import app.main.config.ConfigEntry;
import app.main.connection.api.ConnectionClient;
import app.main.display.DisplayEntry;
import app.main.launch.LaunchEntry;
import app.main.log.output.LogOutput;
import app.main.media.MediaHook;
import app.main.network.request.RequestEntry;
import app.main.network.request.ResponseEntry;
import app.main.network.socket.SocketClient;
import app.main.record.writer.RecordWriter;
import app.main.report.ReportFlushHook;
import app.main.report.ReportHook;
import app.main.session.state.SessionStateEntry;
import app.main.storage.StorageEntry;
import app.main.theme.ThemeHook;
import app.platform.feature.FeatureRegistry;
import app.platform.feature.adapter.AdapterServiceImpl;
import app.platform.feature.bridge.BridgeServiceImpl;
import app.platform.feature.channel.ChannelServiceImpl;
import app.platform.feature.connector.ConnectorServiceImpl;
import app.platform.feature.dispatcher.DispatcherServiceImpl;
import app.platform.feature.gateway.GatewayServiceImpl;
import app.platform.feature.monitor.MonitorServiceImpl;
import app.platform.feature.reporter.ReporterServiceImpl;
import app.platform.feature.scheduler.SchedulerServiceImpl;
import app.platform.feature.tracker.TrackerServiceImpl;
import app.platform.registry.Registry;
import app.router.core.proxy.AdapterServiceImplProxy;
import app.router.core.proxy.AddonLateEntryProxy;
import app.router.core.proxy.AddonSetupEntryProxy;
import app.router.core.proxy.BaseSetupEntryProxy;
import app.router.core.proxy.BridgeServiceImplProxy;
import app.router.core.proxy.CacheHookProxy;
import app.router.core.proxy.ChannelServiceImplProxy;
import app.router.core.proxy.ConfigEntryProxy;
import app.router.core.proxy.ConnectorServiceImplProxy;
import app.router.core.proxy.DispatcherServiceImplProxy;
import app.router.core.proxy.DisplayEntryProxy;
import app.router.core.proxy.FeatureRegistryProxy;
import app.router.core.proxy.GatewayServiceImplProxy;
import app.router.core.proxy.LaunchEntryProxy;
import app.router.core.proxy.LogOutputProxy;
import app.router.core.proxy.MediaHookProxy;
import app.router.core.proxy.MessageRelayImplProxy;
import app.router.core.proxy.MonitorServiceImplProxy;
import app.router.core.proxy.PluginHookProxy;
import app.router.core.proxy.RecordWriterProxy;
import app.router.core.proxy.ReportFlushHookProxy;
import app.router.core.proxy.ReportHookProxy;
import app.router.core.proxy.ReporterServiceImplProxy;
import app.router.core.proxy.RequestEntryProxy;
import app.router.core.proxy.ResponseEntryProxy;
import app.router.core.proxy.SchedulerServiceImplProxy;
import app.router.core.proxy.SessionStateEntryProxy;
import app.router.core.proxy.SignalRelayImplProxy;
import app.router.core.proxy.SocketClientProxy;
import app.router.core.proxy.StorageEntryProxy;
import app.router.core.proxy.ThemeHookProxy;
import app.router.core.proxy.TrackerServiceImplProxy;
import app.router.core.proxy.UtilHookProxy;
import app.router.core.store.ServiceRecord;
import app.router.core.store.ServiceTableLoader;

import java.util.Map;

/**
 * Registers each service implementation together with its proxy, keyed by the service type.
 */
public class ServiceLoader extends ServiceTableLoader {

    /**
     * Called with the table to fill. Every block follows the same three steps: create a
     * SERVICE_TYPE record, bind the implementation class and a new proxy together with an empty
     * string, null and two ints, then put the record under a key type. Adding a service means
     * copying a block and changing the classes and the key. The map parameter is raw-typed, so the
     * compiler checks nothing about what put stores in it.
     */
    @Override
    public void load(Map map) {
        {
            // Each block sits in its own braces so the local name binding can be declared again in
            // the next block. No record object is shared between blocks.
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            // Arguments run in this order: implementation class, its proxy, an empty string, null
            // and two ints. The last int is 0 for all ten EntryPoint and seven EntryHook records,
            // for SchedulerServiceImpl and for FeatureRegistry, and 2 for every other record in
            // this method. Match the neighbouring block when adding one.
            binding.bindService(LaunchEntry.class, new LaunchEntryProxy(), "",
                null,
                0, 0);
            // EntryPoint is the key for the first ten blocks, LaunchEntry through AddonLateEntry,
            // so put receives this same key ten times in source order. Whether those records
            // coexist or replace one another is decided by put in ServiceTableLoader. Reordering
            // these blocks changes the order in which put sees them.
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(SessionStateEntry.class, new SessionStateEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ConfigEntry.class, new ConfigEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(DisplayEntry.class, new DisplayEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(StorageEntry.class, new StorageEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(RequestEntry.class, new RequestEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ResponseEntry.class, new ResponseEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(BaseSetupEntry.class, new BaseSetupEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(AddonSetupEntry.class, new AddonSetupEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(AddonLateEntry.class, new AddonLateEntryProxy(), "",
                null,
                0, 0);
            put(EntryPoint.class, binding, map);
        }
    
        {
            // The seven hook records, ThemeHook through PluginHook, all go under EntryHook. They
            // use the same 0, 0 pair as the entry points, and put likewise receives this key seven
            // times.
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ThemeHook.class, new ThemeHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(CacheHook.class, new CacheHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ReportHook.class, new ReportHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ReportFlushHook.class, new ReportFlushHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(MediaHook.class, new MediaHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(UtilHook.class, new UtilHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(PluginHook.class, new PluginHookProxy(), "",
                null,
                0, 0);
            put(EntryHook.class, binding, map);
        }
    
        {
            // From here each feature implementation is keyed by its own service interface, one key
            // per implementation, and the last int switches to 2.
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ChannelServiceImpl.class, new ChannelServiceImplProxy(), "",
                null,
                0, 2);
            put(ChannelService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(BridgeServiceImpl.class, new BridgeServiceImplProxy(), "",
                null,
                0, 2);
            put(BridgeService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(GatewayServiceImpl.class, new GatewayServiceImplProxy(), "",
                null,
                0, 2);
            put(GatewayService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(AdapterServiceImpl.class, new AdapterServiceImplProxy(), "",
                null,
                0, 2);
            put(AdapterService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ConnectorServiceImpl.class, new ConnectorServiceImplProxy(), "",
                null,
                0, 2);
            put(ConnectorService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(DispatcherServiceImpl.class, new DispatcherServiceImplProxy(), "",
                null,
                0, 2);
            put(DispatcherService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(MonitorServiceImpl.class, new MonitorServiceImplProxy(), "",
                null,
                0, 2);
            put(MonitorService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(TrackerServiceImpl.class, new TrackerServiceImplProxy(), "",
                null,
                0, 2);
            put(TrackerService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(ReporterServiceImpl.class, new ReporterServiceImplProxy(), "",
                null,
                0, 2);
            put(ReporterService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            // SchedulerServiceImpl is the only feature implementation bound with 0 as the last int
            // instead of 2. A new feature block copied from this one would carry that difference
            // along.
            binding.bindService(SchedulerServiceImpl.class, new SchedulerServiceImplProxy(), "",
                null,
                0, 0);
            put(SchedulerService.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            // SignalRelayImpl is bound four times in this method: under EventSink here, and later
            // under SignalRelay, SignalRelayImpl and Object. Each binding constructs its own
            // SignalRelayImplProxy.
            binding.bindService(SignalRelayImpl.class, new SignalRelayImplProxy(), "",
                null,
                0, 2);
            put(EventSink.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(RecordWriter.class, new RecordWriterProxy(), "",
                null,
                0, 2);
            // RecordWriter, LogOutput and SocketClient are keyed by interfaces whose names do not
            // match their own: RecordSink, LogSink and ConnectionClient. A lookup must use those
            // key types to reach these records.
            put(RecordSink.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(LogOutput.class, new LogOutputProxy(), "",
                null,
                0, 2);
            put(LogSink.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(SocketClient.class, new SocketClientProxy(), "",
                null,
                0, 2);
            put(ConnectionClient.class, binding, map);
        }
    
        {
            // MessageRelayImpl is bound three times: under MessageRelay here, under its own class,
            // and under Object near the end. Each binding creates a separate
            // MessageRelayImplProxy.
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(MessageRelayImpl.class, new MessageRelayImplProxy(), "",
                null,
                0, 2);
            put(MessageRelay.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(SignalRelayImpl.class, new SignalRelayImplProxy(), "",
                null,
                0, 2);
            put(SignalRelay.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(MessageRelayImpl.class, new MessageRelayImplProxy(), "",
                null,
                0, 2);
            // Using the concrete class as the key gives this implementation a second key besides
            // the MessageRelay interface. The SignalRelayImpl block that follows does the same for
            // SignalRelayImpl beside SignalRelay.
            put(MessageRelayImpl.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(SignalRelayImpl.class, new SignalRelayImplProxy(), "",
                null,
                0, 2);
            put(SignalRelayImpl.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(FeatureRegistry.class, new FeatureRegistryProxy(), "",
                null,
                0, 0);
            // FeatureRegistry is keyed by Registry and, like the entries and hooks, uses 0 as the
            // last int.
            put(Registry.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(MessageRelayImpl.class, new MessageRelayImplProxy(), "",
                null,
                0, 2);
            // Object serves as a key twice, for MessageRelayImpl here and SignalRelayImpl in the
            // next block, so put receives two records for it in that order. As with EntryPoint and
            // EntryHook, the outcome of the repeated key depends on put.
            put(Object.class, binding, map);
        }
    
        {
            ServiceRecord binding = ServiceRecord.create(ServiceRecord.SERVICE_TYPE);
            binding.bindService(SignalRelayImpl.class, new SignalRelayImplProxy(), "",
                null,
                0, 2);
            // The method returns nothing. The records reach the caller only through what put did
            // with map, so an exception thrown by any block stops every later block from running.
            put(Object.class, binding, map);
        }
    
    }
}
