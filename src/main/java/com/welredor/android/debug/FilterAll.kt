/*
 * A predicate that keeps every debug action and ignores its argument.
 */
package com.welredor.android.debug

internal val FILTER_ALL = { _: DebugAction -> true }
