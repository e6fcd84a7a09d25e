package com.evsanor.dravino.android.reading.nativeflow

/**
 * Names the kinds of article flow the reader can run.
 */
enum class FlowMode {
    SmartFlow,
    Search,
    TopNews,
    Bookmarks,
    Similar,
    None,
    Category,
    TextView,
    Document
}
