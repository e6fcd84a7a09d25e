package com.evsanor.dravino.android.core.translation

/** Posted on the RxBus when the remote configuration changes which flows auto-translate. */
class AutoTranslationFlowUpdated
