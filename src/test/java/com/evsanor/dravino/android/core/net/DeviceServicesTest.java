package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.testing.ReaderServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Device services against the reader stand-in: the SDK activates the device at its start as an online app (no
 * local_server_url: register-device at the host URL, for the app's service name; the service is online, not a local
 * kiosk server), lists the account's devices (get-activations) and signs a reader in (universal-register).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps its graph and its activation in statics
@Config(instrumentedPackages = "com.evsanor.dravino.android.core.net.DeviceServicesTest")
public class DeviceServicesTest {

    @Rule
    public final ReaderServerRule server = new ReaderServerRule();

    @Test
    public void activatesListsDevicesAndSignsIn() throws Exception {
        Service device = server.startReader();
        assertTrue(device.isDeviceAccount());
        assertEquals(server.getBaseUrl() + "productive/DeliveryQueue.ashx", device.getUrl());
        assertEquals("Service name", device.name);
        assertFalse(device.isOffline());
        assertFalse(ServiceLocator.getInstance().getServiceReachability().isOfflineAvailable());

        DeviceAuthorizationManager manager = ServiceLocator.getInstance().getDeviceAuthorizationManager();
        List<AccountDevice> devices = manager.getActivations(device);
        assertEquals(1, devices.size());
        assertEquals(device.getActivationNumber(), devices.get(0).getActivationNumber());

        Service reader = manager.authorize(null, device.name, "reader@localhost", "reader", "Android");
        assertTrue(reader.isRegisteredUser());
        assertEquals("reader@localhost", reader.getUserName());
        assertFalse(reader.getActivationNumber().equals(device.getActivationNumber()));
    }
}
