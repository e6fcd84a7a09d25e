package com.evsanor.dravino.android.radio.model;

/**
 * What a radio data provider publishes once its articles are ready: an issue's RadioItem with
 * pages and sections, or a HomeFeedRadioItem for a feed's article list.
 */
public interface RadioData {
}
