package com.evsanor.dravino.android.core.cobranding.domain.exception

/** Co-branding was asked for while no hotspot is enabled. */
class HotSpotNotEnabledException : Exception()
