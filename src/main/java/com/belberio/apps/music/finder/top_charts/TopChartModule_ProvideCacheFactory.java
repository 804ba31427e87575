package com.belberio.apps.music.finder.top_charts;

/**
 * Supplies the TopChartsView the module was built with.
 */
public final class TopChartModule_ProvideCacheFactory implements a.a.b_2 {
    private final TopChartModule module;

    @Override
    public Object b() {
        return get();
    }

    public TopChartModule_ProvideCacheFactory(TopChartModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Returns the module's single stored view on every call.
     */
    public TopChartsView get() {
        return a.a.c_2.a(
                module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TopChartsView> create(TopChartModule module) {
        return new TopChartModule_ProvideCacheFactory(module);
    }
}
