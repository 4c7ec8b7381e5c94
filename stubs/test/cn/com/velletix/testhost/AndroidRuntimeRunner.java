/*
 * Host stand-in (tests and the start only): does for IUCD_PlugManager.scan() what the Android runtime
 * does and Robolectric doesn't. On a device the app's context class loader is a PathClassLoader;
 * this runner makes it one, over Robolectric's sandbox class loader, before the Application is
 * created. ShadowDexFile lists the app's classes.
 */
package cn.com.velletix.testhost;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

public class AndroidRuntimeRunner extends RobolectricTestRunner {

    public AndroidRuntimeRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        ClassLoader sandboxLoader = sandbox.getRobolectricClassLoader();
        // Loaded through the sandbox loader, since a PathClassLoader class from the runner's own
        // loader would differ from the one the app code sees.
        Class<?> pathClassLoader = sandboxLoader.loadClass("dalvik.system.PathClassLoader");
        Thread.currentThread().setContextClassLoader((ClassLoader) pathClassLoader
                .getConstructor(String.class, ClassLoader.class).newInstance("", sandboxLoader));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
