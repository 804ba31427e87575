/*
 * Makes the SearchManager through SearchModule.provideSearchManager, fetching Retrofit from its
 * provider on each get(). A null from the module becomes a NullPointerException with the message
 * shown.
 */
package com.belberio.apps.music.finder.search;

import retrofit2.Retrofit;

public final class SearchServiceFactory implements dagger.internal.Factory {
  private final SearchModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;


  public SearchServiceFactory(SearchModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public SearchManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideSearchManager(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SearchManager> create(SearchModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new SearchServiceFactory(module, retrofitProvider);
  }
}
