package com.belberio.apps.music.finder.top_charts;

/**
 * Supplies the view held by a TopChartModule, and throws NullPointerException if provideCache
 * returns null.
 */
public final class TopChartModule_ProvideCacheFactory implements dagger.internal.Factory {
    private final TopChartModule module;


    public TopChartModule_ProvideCacheFactory(TopChartModule module) {
        assert module != null;
        this.module = module;
    }

    public TopChartsView get() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TopChartsView> create(TopChartModule module) {
        return new TopChartModule_ProvideCacheFactory(module);
    }
}
