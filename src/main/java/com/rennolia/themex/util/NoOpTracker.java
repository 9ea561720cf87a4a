/*
 * Tracker handed out when no context is available; its page views are discarded, so the null
 * tracker field is never read.
 */
package com.rennolia.themex.util;

final class NoOpTracker extends AnalyticsTracker {
    @Override
    public final void trackPageView(String pageName) {
    }
}
