package com.evsanor.dravino.common

import android.content.Context

object DraviNoCoreFactory {
    /**
     * Each call builds a new DraviNoCoreImpl; nothing is cached here.
     */
    fun create(context: Context): DraviNoCore {
        return DraviNoCoreImpl(context)
    }
}
