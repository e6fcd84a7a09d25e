/*
 * Forwards each service reachability update to SmartFlowConfig, which then checks whether the
 * config must be loaded for the preferred service.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.evsanor.dravino.android.core.ServiceReachability;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

public final class ServiceReachabilityListener implements ServiceReachability.Listener {
    @Override
    public final void accept(List<Service> services) {
        SmartFlowConfig.onReachabilityChanged(services);
    }
}
