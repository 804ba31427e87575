/*
 * Holds the main graph. start() asks the graph for the music video engine and registers it, then
 * asks for the shortcut controller.
 */
package com.belberio.apps.music.finder.main;

/**
 * Starts, once the application is created, what runs for the whole process: the engine's track and
 * result listeners, so that collected tracks reach the notifiers, and the shortcut controller, so
 * that mode changes update the widgets and the tile.
 */
public class ServiceStarter {

    private final MainComponent graph;

    ServiceStarter(final MainComponent graph) {
        this.graph = graph;
    }

    /**
     * Meant to run once. Nothing here guards against the engine being registered twice.
     */
    public void start() {
        graph.musicVideoEngine().register();
        // The controller is requested only for the effect of obtaining it. The return value is not
        // kept.
        graph.shortcuts();
    }
}
