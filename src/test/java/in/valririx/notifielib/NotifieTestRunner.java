package in.valririx.notifielib;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host of every test and of the start: Robolectric, told that this is an ART VM (so that
 * MultiDex.install leaves class loading to it) and made to load org.apache.http from httpclient 4.3
 * instead of android-all's old copies; the backend stand-in runs outside Robolectric's class loader.
 */
public class NotifieTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("java.vm.version", "2.1.0");
    }

    public NotifieTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("backend.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
