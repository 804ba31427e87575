/*
 * Contract for running searches. search returns a query's current SearchEvent at once, and later
 * changes for any query reach registered Listeners through onResultsChanged.
 */
package com.belberio.apps.music.finder.search;

interface SearchManager {

    /*-----------------------------------------------------------------------*/
    /* Interface                                                             */
    /*-----------------------------------------------------------------------*/

    interface Listener {
        /**
         * Called for each new event, whichever query it belongs to. Listeners can tell queries
         * apart through the event.
         */
        void onResultsChanged(SearchEvent event);
    }

    /*-----------------------------------------------------------------------*/
    /* Methods                                                               */
    /*-----------------------------------------------------------------------*/

    SearchEvent search(String query);

    boolean addListener(Listener listener);

    boolean removeListener(Listener listener);
}
