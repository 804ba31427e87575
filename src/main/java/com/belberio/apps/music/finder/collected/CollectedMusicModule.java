/*
 * Supplies the collected music screen's objects: it holds the list view given at construction and
 * builds a new presenter from a view and a storage on each call.
 */
package com.belberio.apps.music.finder.collected;

class CollectedMusicModule {

    private CollectedMusicView listView;

    CollectedMusicModule(CollectedMusicView listView) {
        this.listView = listView;
    }

    CollectedMusicView getListView() {
        return listView;
    }

    CollectedMusicPresenter createPresenter(CollectedMusicView view, CollectedMusicStorage storage) {
        return new CollectedMusicPresenter(view, storage);
    }
}
