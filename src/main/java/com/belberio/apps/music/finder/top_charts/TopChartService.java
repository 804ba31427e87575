package com.belberio.apps.music.finder.top_charts;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopChartService {

    /**
     * Fetch a specific top chart.
     *
     * @param countryCode Country code.
     * @param genreCode   Top code name.
     * @return A call returning the top chart response.
     */
    @GET("top/top_charts")
    Call<ResponseBody> fetchTopCharts(@Query("c") String countryCode, @Query("top-code-name") String genreCode);
}
