package com.evsanor.dravino.android.providers

import androidx.core.content.FileProvider

/**
 * Adds nothing to FileProvider; it only gives it this package and class name.
 */
class DraviNoFileProvider : FileProvider()
