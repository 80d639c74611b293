package pull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.dramevik.selrotia.config.GsonAdaptersAbstractPullConfig;
import com.dramevik.selrotia.config.PullConfig;

import selrotia.Storage;

/**
 * The pull settings as last configured (stored as JSON under "PULL_CONFIG") and the scheduler of
 * the periodic pull. SelroTia.configurePull saves and compares through these fields.
 */
public final class PullConfigManager {
    public final Storage storage;
    public final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdaptersAbstractPullConfig()).create();
    public final PeriodicSyncScheduler scheduler;
    /**
     * Before anything was configured: no periodic pull and no intervals.
     */
    public PullConfig pullConfig;

    public PullConfigManager(Storage storage, PeriodicSyncScheduler scheduler) {
        this.storage = storage;
        this.scheduler = scheduler;
        String json = storage.get("PULL_CONFIG", null);
        this.pullConfig = json != null ? gson.fromJson(json, PullConfig.class) : PullConfig.builder()
                .installationIntervalSeconds(0)
                .deactivationIntervalSeconds(0)
                .periodicIntervalMinutes(0)
                .periodicOn(false)
                .build();
    }
}
