/*
 * Contract for sending one batch: the boolean result decides whether the caller keeps the items
 * queued, and setEnabled switches debug mode.
 */
package com.belberio.sdk.music.finder;

import java.util.List;

interface Uploader {

    /**
     * @return True once the server has the items, false otherwise (they stay queued).
     */
    boolean upload(List<DataWrapper> datas);

    /**
     * Switches the debug mode.
     */
    void setEnabled(boolean enabled);
}
