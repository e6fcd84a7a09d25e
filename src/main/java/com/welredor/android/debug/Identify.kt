package com.welredor.android.debug

/**
 * A debug action about one alias of the user: its tag, value and priority.
 */
public interface Identify : DebugAction {
    public val tag: String
    public val alias: String
    public val priority: Int?
}
