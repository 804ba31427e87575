/*
 * The queue contract that BatchUploader uses: peek, then remove after a successful send.
 */
package com.belberio.sdk.music.finder;

import java.util.List;

/**
 * The upload queue, oldest first.
 */
interface DataStore {

    void add(DataWrapper data);

    long count();

    /**
     * @return Up to max of the oldest items, left in the queue.
     */
    List<DataWrapper> peek(int max);

    void remove(List<DataWrapper> datas);
}
