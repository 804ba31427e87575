/*
 * Holds one stored record as an id, a type tag and a payload, all required to be non-null when
 * built; Gson maps the fields to the short JSON keys "id", "dt" and "o".
 */
package com.belberio.sdk.music.finder;

import com.google.gson.annotations.SerializedName;

class DataWrapper<T> {

    @SerializedName("id")
    private String dataId;

    @SerializedName("dt")
    private String dataType;

    @SerializedName("o")
    private T content;

    /**
     * Any null argument throws a NullPointerException before a field is set, so a built wrapper
     * never holds null.
     */
    DataWrapper(String dataId, String dataType, T content) {
        Preconditions.requireNonNull(dataId);
        Preconditions.requireNonNull(dataType);
        Preconditions.requireNonNull(content);

        this.dataId = dataId;
        this.dataType = dataType;
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataWrapper{" +
                "id='" + dataId + '\'' +
                ", dataType='" + dataType + '\'' +
                ", content=" + content +
                '}';
    }

    public String getDataId() {
        return dataId;
    }

    public String getDataType() {
        return dataType;
    }

    public T getContent() {
        return content;
    }
}
