/*
 * Holds the search screen's SearchView and constructs the search manager and the presenter from
 * the dependencies it is given. DaggerSearchComponent's factories take these objects from it.
 */
package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

import retrofit2.Retrofit;

class SearchModule {

    /*-----------------------------------------------------------------------*/
    /* Attributes                                                            */
    /*-----------------------------------------------------------------------*/

    private final SearchView view;

    /*-----------------------------------------------------------------------*/
    /* Constructors                                                          */
    /*-----------------------------------------------------------------------*/

    /**
     * Instantiates a new {@link SearchModule}.
     *
     * @param view the {@link SearchView} to display
     */
    SearchModule(SearchView view) {
        // A null view fails here rather than later inside the presenter.
        Preconditions.checkNotNull(view);

        this.view = view;
    }

    /*-----------------------------------------------------------------------*/
    /* Methods                                                               */
    /*-----------------------------------------------------------------------*/

    /**
     * Gets the view of search screen
     *
     * @return the view of search screen
     */
    SearchView getView() {
        return view;
    }

    SearchManager provideSearchManager(Retrofit retrofit) {
        // Retrofit builds the SearchService implementation from its annotations. The host comes
        // from the Retrofit instance passed in.
        SearchService service = retrofit.create(SearchService.class);
        // Each call creates a new manager with its own empty cache and a default Gson instance for
        // parsing results.
        return new NetworkSearchManager(service, new com.google.gson.Gson());
    }

    SearchPresenter providePresenter(SearchView view,
                                     SearchManager manager,
                                     WatchLaterManager watchLaterManager,
                                     MusicVideoLibrary library,
                                     Playlists playlists,
                                     RatingStrategy ratingStrategy) {
        // The presenter receives exactly the objects passed in, with no wrapping.
        return new SearchPresenter(view, manager, watchLaterManager, library, playlists, ratingStrategy);
    }
}
