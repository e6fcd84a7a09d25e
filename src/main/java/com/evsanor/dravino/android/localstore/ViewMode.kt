/*
 * Enumerates five layouts for showing items, from a list to a carousel.
 */
package com.evsanor.dravino.android.localstore

enum class ViewMode { List, GridSmall, Grid, Newsstand, Carousel; }
