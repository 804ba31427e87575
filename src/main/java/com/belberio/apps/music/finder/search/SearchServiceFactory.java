package com.belberio.apps.music.finder.search;

import retrofit2.Retrofit;

/**
 * Builds the SearchManager through the module. The Retrofit instance is requested from
 * retrofitProvider on every get() call and is not kept here.
 */
public final class SearchServiceFactory implements a.a.b_2 {
  private final SearchModule module;

  private final b.a.a_2<Retrofit> retrofitProvider;

  @Override
  public Object b() {
    return get();
  }

  public SearchServiceFactory(SearchModule module, b.a.a_2<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public SearchManager get() {
    return a.a.c_2.a(
        module.provideSearchManager(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<SearchManager> create(SearchModule module, b.a.a_2<Retrofit> retrofitProvider) {
    return new SearchServiceFactory(module, retrofitProvider);
  }
}
