package com.belberio.apps.music.finder.top_charts;

public interface TopChartRepository {

    interface TopChartListener {

        /**
         * States may belong to any genre; TopChartPresenter checks the genre key.
         */
        void onChartUpdated(TopChartsState state);
    }

    /**
     * Set the selected genre.
     *
     * @param genre New genre.
     */
    void setSelectedGenre(Genre genre);

    /**
     * Add a listener.
     *
     * @param listener New listener.
     */
    boolean addListener(TopChartListener listener);

    /**
     * Remove a listener.
     *
     * @param listener Listener to remove.
     */
    boolean removeListener(TopChartListener listener);

    /**
     * Save a chart.
     *
     * @param state State to save.
     */
    boolean saveChart(TopChartsState state);

    /**
     * Load the chart of a genre.
     *
     * @param genre Top genre.
     * @return A new state to show.
     */
    TopChartsState loadChart(Genre genre);
}
