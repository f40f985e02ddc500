/*
 * Immutable bundle of cached session settings: an expiry time in milliseconds since the epoch, the
 * session limits and feature flags, and the retry backoff base, factor and retry count. Every
 * field is public and final.
 */
package app.sessions;

import features.FeatureFlags;

import limits.SessionLimits;

public final class CachedSettings {
    public final long expiresAt;
    public final SessionLimits settings;
    public final FeatureFlags policy;
    public final double backoffBase;
    public final double backoffFactor;
    public final int maxRetries;

    public CachedSettings(long expiresAt, SessionLimits settingsData, FeatureFlags settingsPolicy, double backoffBase, double backoffFactor, int maxRetries) {
        this.expiresAt = expiresAt;
        this.settings = settingsData;
        this.policy = settingsPolicy;
        this.backoffBase = backoffBase;
        this.backoffFactor = backoffFactor;
        this.maxRetries = maxRetries;
    }
}
