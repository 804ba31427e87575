/*
 * Gives access to a held MainActivityPresenter without naming its owner.
 */
package com.belberio.apps.music.finder.main;

interface PresenterHolder {

    MainActivityPresenter presenter();

}
