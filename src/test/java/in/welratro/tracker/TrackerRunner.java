package in.welratro.tracker;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import stubserver.StubServer;

/**
 * Robolectric as the app's host: installs the manifest's content providers (FirebaseInitProvider)
 * before Application.onCreate as a device does, lets Retrofit pick its Android platform (callbacks
 * on the main looper), and starts the stand-in REST server of stubs/ on the port of R.string.apiUrl.
 * The server is loaded outside the sandbox, so tests read the same server state the app changed.
 */
public class TrackerRunner extends RobolectricTestRunner {
    public static final int PORT = 18089;
    public static StubServer server;

    public TrackerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("java.vm.name", "Dalvik");
        synchronized (TrackerRunner.class) {
            if (server == null) {
                server = StubServer.start(PORT);
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquireClass(TrackerRunner.class.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server.reset();
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        // FirebaseApp keeps a static default instance bound to the first test's Application: drop it
        sandbox.getRobolectricClassLoader().loadClass("com.google.firebase.FirebaseApp")
                .getMethod("clearInstancesForTest").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
