/*
 * Lets a caller get the collected music presenter from whatever holds it.
 */
package com.belberio.apps.music.finder.collected;

interface PresenterProvider {

    CollectedMusicPresenter getPresenter();
}
