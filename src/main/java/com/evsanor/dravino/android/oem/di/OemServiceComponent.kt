/*
 * Adds nothing to ServiceComponent; DependencyLocator builds it as the core service graph.
 */
package com.evsanor.dravino.android.oem.di

import com.evsanor.dravino.android.di.ServiceComponent

interface OemServiceComponent : ServiceComponent {
}
