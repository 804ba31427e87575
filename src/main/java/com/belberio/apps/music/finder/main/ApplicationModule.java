/*
 * Holds the application passed in at construction and hands it back unchanged to
 * ApplicationFactory.
 */
package com.belberio.apps.music.finder.main;

class ApplicationModule {

    private MusicFinderApplication application;

    ApplicationModule(MusicFinderApplication application) {
        this.application = application;
    }

    public MusicFinderApplication getApplication() {
        return application;
    }
}
