/*
 * Gives access to the SearchPresenter of the search screen's dependency graph.
 * DaggerSearchComponent implements it.
 */
package com.belberio.apps.music.finder.search;

interface SearchComponent {

    /*-----------------------------------------------------------------------*/
    /* Getters                                                               */
    /*-----------------------------------------------------------------------*/

    SearchPresenter getPresenter();
}
