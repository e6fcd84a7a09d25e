package com.evsanor.dravino.android.providers

import l3.g_2

/**
 * Adds nothing to g_2; it only gives it this package and class name.
 */
class DraviNoFileProvider : g_2()
