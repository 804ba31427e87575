/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics, not served here). It keeps
 * every hit it is sent, in order, readable through getSentHits(), and sends nothing over the
 * network. Auto activity tracking sends a screen view hit for each activity started; exception
 * reporting sends an exception hit for each uncaught exception.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Context context;
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
    private boolean autoActivityTracking;
    private boolean activityCallbacksRegistered;

    // One handler for the process; it reports to the tracker that enabled reporting last.
    private static boolean exceptionHandlerInstalled;
    private static volatile Tracker exceptionReporter;

    Tracker(Context context, String trackingId) {
        this.context = context;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        // Only the tracking id is added and the hit stays in memory; the real Tracker also adds
        // client and app fields and dispatches the hit to the analytics service.
        hit.put("&tid", trackingId);
        synchronized (sentHits) {
            sentHits.add(hit);
        }
    }

    /**
     * The hits sent so far, oldest first.
     */
    public List<Map<String, String>> getSentHits() {
        // The real Tracker has no such read-out of sent hits.
        synchronized (sentHits) {
            return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sentHits));
        }
    }

    public void enableExceptionReporting(boolean enable) {
        synchronized (Tracker.class) {
            if (enable) {
                exceptionReporter = this;
            } else if (exceptionReporter == this) {
                exceptionReporter = null;
            }
            if (enable && !exceptionHandlerInstalled) {
                exceptionHandlerInstalled = true;
                final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable error) {
                        Tracker reporter = exceptionReporter;
                        if (reporter != null) {
                            Map<String, String> hit = new HashMap<String, String>();
                            hit.put("&t", "exception");
                            hit.put("&exd", error.getClass().getSimpleName() + " (@" + thread.getName() + ")");
                            hit.put("&exf", "1");
                            reporter.send(hit);
                        }
                        if (previous != null) {
                            previous.uncaughtException(thread, error);
                        }
                    }
                });
            }
        }
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
        if (enable && !activityCallbacksRegistered && context instanceof Application) {
            activityCallbacksRegistered = true;
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (autoActivityTracking) {
                        Map<String, String> hit = new HashMap<String, String>();
                        hit.put("&t", "screenview");
                        hit.put("&cd", activity.getClass().getName());
                        send(hit);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }
}
