package com.evsanor.dravino.android.extenstions

import android.os.Bundle
import com.evsanor.dravino.android.core.Period

/** The schedule stored under [key] as a [Period] ordinal; null when absent or -1. */
fun Bundle.getPeriodOrNull(key: String): Period? = Period.fromInt(getInt(key, -1))
