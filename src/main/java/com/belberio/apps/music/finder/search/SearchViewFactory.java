package com.belberio.apps.music.finder.search;

public final class SearchViewFactory implements a.a.b_2 {
  private final SearchModule module;

  @Override
  public Object b() {
    return get();
  }

  public SearchViewFactory(SearchModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * The view comes from SearchModule.getView(). This factory keeps no state besides the module.
   */
  public SearchView get() {
    return a.a.c_2.a(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<SearchView> create(SearchModule module) {
    return new SearchViewFactory(module);
  }
}
