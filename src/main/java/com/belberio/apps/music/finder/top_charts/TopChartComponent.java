package com.belberio.apps.music.finder.top_charts;

/**
 * Exposes the presenter for the top-charts screen from a built component.
 */
interface TopChartComponent {

    TopChartPresenter getPresenter();
}
