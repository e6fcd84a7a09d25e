package com.welredor.android.debug

/**
 * A debug action about one event: its name, the view it belongs to and its properties.
 */
public interface Event : DebugAction {
    public val name: String
    public val viewId: String?
    public val properties: Map<String, Any>
}
