package adsdk.internal.core.update;

public class GuidCache {
    /**
     * The guid the last activation reply gave; sent back as CacheGuid.
     */
    public static String cacheGuid;
}
