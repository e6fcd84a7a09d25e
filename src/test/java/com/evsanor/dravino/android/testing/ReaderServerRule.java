package com.evsanor.dravino.android.testing;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.evsanor.dravino.android.BuildConfig;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.net.TestHostResolver;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.oem.DraviNoOem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the reader backend stand-in (stubs/server/src/ReaderServer.java, launched from source with its data folder)
 * for each test, and serves it at the address the program's testing mode sends its requests to: the rule switches
 * BuildConfig.IS_TESTING_MODE on (TestHostResolver, http://localhost:8080/, which the app's host_url,
 * local_server_url and online_services settings name too). So that test JVMs running side by side don't share one
 * stand-in, each runs its own on a free port, and the JVM's proxy selector carries the requests for that address to
 * it (the program keeps calling its own setting). Use: {@code @Rule public final ReaderServerRule server = new
 * ReaderServerRule();}, then {@link #startReader()} in a test class with a sandbox of its own (the SDK keeps its
 * graph in statics).
 */
public class ReaderServerRule extends ExternalResource {

    /** The port of the stand-in of the running test, where the proxy selector below sends the program's requests. */
    private static volatile int standInPort;

    private Process process;
    private String baseUrl;
    /** A test's own remote config over the data folder's, in its config.properties form: server/<test method>.properties. */
    private File config;

    /** The stand-in's root, e.g. http://localhost:8080/ (the host of the program's own settings). */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Starts the SDK as the app does (DraviNoOem.init, on the test's plain Application given what the app's manifest
     * and WorkManager provider give, the device on Wi-Fi, its download service bound) and waits for its own activation
     * against the stand-in: the activated service.
     */
    public Service startReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("com.google.android.gms.version", 12451000);
        onWifi(app);
        if (!WorkManager.isInitialized()) {
            // workers run off the main thread, as on a device (the library's sync worker waits there for its downloads)
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newCachedThreadPool(work -> {
                Thread worker = new Thread(work, "reader-worker");
                worker.setDaemon(true);
                return worker;
            })).build());
        }
        DraviNoOem oem = DraviNoOem.init(app);
        bindDownloadService(app);
        await("the SDK's activation against " + baseUrl,
                () -> ServiceLocator.getInstance().getServiceManager().getPrimaryService() != null || oem.getActivationError() != null);
        if (oem.getActivationError() != null) {
            throw new IllegalStateException("Activation failed", oem.getActivationError());
        }
        return ServiceLocator.getInstance().getServiceManager().getPrimaryService();
    }

    /** The device on Wi-Fi, where the SDK's default wifi-only setting lets downloads run (Robolectric's network is mobile). */
    public static void onWifi(Application app) {
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The SDK binds its DownloadService, which Android creates in the app's process; Robolectric is told its binder.
     * Once the SDK has started (the service asks ServiceLocator), and once an app.
     */
    public static void bindDownloadService(Application app) {
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
    }

    /** Runs the main looper until the condition holds (the SDK delivers its network results there), for a minute at most. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("Timed out waiting for " + what);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Override
    public Statement apply(Statement base, Description description) {
        config = new File("src/test/resources/server/" + description.getMethodName() + ".properties");
        return super.apply(base, description);
    }

    @Override
    protected void before() throws Throwable {
        BuildConfig.IS_TESTING_MODE.set(true);
        URL url = new URL(new TestHostResolver().getServerUrl("productive"));
        baseUrl = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + "/";
        routeToStandIn(url.getHost(), url.getPort());
        routeMediaService(baseUrl);
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (int attempt = 1; ; attempt++) {
            try (ServerSocket free = new ServerSocket(0)) {
                standInPort = free.getLocalPort();
            }
            // its stdin stays open as long as this JVM lives: the stand-in stops with it, even if the JVM is killed
            process = new ProcessBuilder(java, "stubs/server/src/ReaderServer.java", String.valueOf(standInPort), "stubs/server/data",
                    "--until-stdin-closes", config.getPath()).redirectErrorStream(true).start();
            CompletableFuture<Boolean> started = new CompletableFuture<>();
            Process running = process;
            Thread log = new Thread(() -> {
                try (BufferedReader out = new BufferedReader(new InputStreamReader(running.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        System.out.println("[reader server] " + line);
                        if (line.startsWith("ReaderServer on ")) {
                            started.complete(true);
                        }
                    }
                } catch (IOException e) {
                    System.out.println("[reader server] " + e);
                }
                // the output ends when the stand-in stops: before its start line, the free port was taken meanwhile
                started.complete(false);
            }, "reader-server-log");
            log.setDaemon(true);
            log.start();
            if (started.get(60, TimeUnit.SECONDS)) {
                return;
            }
            process.destroy();
            if (attempt == 3) {
                throw new IllegalStateException("The reader stand-in did not start");
            }
        }
    }

    /** Once a JVM: requests to the program's stand-in address go through the running stand-in as their proxy. */
    private static synchronized void routeToStandIn(String host, int port) {
        ProxySelector previous = ProxySelector.getDefault();
        if (previous != null && previous.getClass() == StandInProxySelector.class) {
            return;
        }
        ProxySelector.setDefault(new StandInProxySelector(host, port, previous));
    }

    /**
     * Once a JVM (a system property marks it, as each sandbox loads this class anew): the page view's media panels
     * fetch their descriptors and files from a fixed HTTPS host (MediaContent.Loader.MEDIASERVICE); its requests go
     * to the stand-in's mediaservice/ at the program's stand-in address, which the proxy selector carries to the
     * running stand-in. Requests to every other HTTPS host keep the JDK's own handler.
     */
    private static synchronized void routeMediaService(String standIn) throws IOException {
        if (System.getProperty("reader.stand-in.media") != null) {
            return;
        }
        System.setProperty("reader.stand-in.media", standIn);
        String mediaHost = new URL(MediaContent.Loader.MEDIASERVICE).getHost();
        URL jdkHttps = new URL("https://" + mediaHost + "/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return mediaHost.equalsIgnoreCase(u.getHost()) ? new URL(standIn + u.getFile().substring(1)).openConnection()
                        : new URL(jdkHttps, u.toExternalForm()).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                return mediaHost.equalsIgnoreCase(u.getHost()) ? openConnection(u) : new URL(jdkHttps, u.toExternalForm()).openConnection(proxy);
            }
        });
    }

    private static final class StandInProxySelector extends ProxySelector {
        private final String host;
        private final int port;
        private final ProxySelector previous;

        StandInProxySelector(String host, int port, ProxySelector previous) {
            this.host = host;
            this.port = port;
            this.previous = previous;
        }

        @Override
        public List<Proxy> select(URI uri) {
            if (host.equalsIgnoreCase(uri.getHost()) && uri.getPort() == port && standInPort > 0) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", standInPort)));
            }
            return previous != null ? previous.select(uri) : List.of(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
            if (previous != null) {
                previous.connectFailed(uri, address, e);
            }
        }
    }

    @Override
    protected void after() {
        standInPort = 0;
        process.destroy();
        try {
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
