package com.evsanor.dravino.android.reading.nativeflow.model;

/**
 * Posted on the RxBus after a new SmartFlowConfig has been published; listeners read it from
 * SmartFlowConfig.getInstance().
 */
public class SmartFlowConfigLoaded {
}
