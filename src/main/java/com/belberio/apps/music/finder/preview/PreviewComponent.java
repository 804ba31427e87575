/*
 * Exposes the preview presenter that a built component wires together.
 */
package com.belberio.apps.music.finder.preview;

interface PreviewComponent {

    PreviewPresenter getPresenter();

}
