/*
 * Chooses, once during class initialization, how instances are created, and publishes that choice
 * as the shared allocator. Strategies are tried in a fixed order:
 * sun.misc.Unsafe.allocateInstance, then the ObjectStreamClass pair getConstructorId and
 * newInstance, then ObjectInputStream.newInstance, and finally FallbackAllocator. Any Exception in
 * one strategy moves on to the next; Errors are not caught.
 */
package instantiation;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {

    /**
     * Assigned exactly once, at the end of the static block, so every caller shares one strategy.
     */
    public static final InstanceAllocator allocator;

    static {
        InstanceAllocator result;
        try {
            // Check if sun.misc.Unsafe is available
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            // The Unsafe singleton sits in a private static field, so access must be opened before
            // f.get(null) can read it.
            f.setAccessible(true);
            Object unsafe = f.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            result = new Dispatcher(allocateInstance, unsafe);
        } catch (Exception unsafeFailure) {
            try {
                // Check if ObjectStreamClass.getConstructorId and ObjectStreamClass.newInstance are available
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                // The method is static, so the receiver is null; the id is looked up for Object
                // and reused for every later allocation.
                final int constructorId = (int) getConstructorId.invoke(null, Object.class);
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);
                result = new ConstructorIdAllocator(newInstance, constructorId);
            } catch (Exception reflectionFactoryFailure) {
                try {
                    // Check if ObjectInputStream.newInstance is available
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    result = new ObjectInputStreamAllocator(newInstance);
                } catch (Exception androidFailure) {
                    result = new FallbackAllocator();
                }
            }
        }
        allocator = result;
    }

    public abstract Object allocate(Class typeToInstantiate)
            throws IllegalAccessException, InvocationTargetException;
}
