/*
 * Returns the SearchView held by SearchModule, and throws a NullPointerException if the module
 * returns null.
 */
package com.belberio.apps.music.finder.search;

public final class SearchViewFactory implements dagger.internal.Factory {
  private final SearchModule module;


  public SearchViewFactory(SearchModule module) {
    assert module != null;
    this.module = module;
  }

  public SearchView get() {
    return dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SearchView> create(SearchModule module) {
    return new SearchViewFactory(module);
  }
}
