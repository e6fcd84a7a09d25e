/*
 * Allocates an instance by reflectively invoking a static method with the requested class and
 * Object.class, once a check finds the class instantiable.
 */
package instantiation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectInputStreamAllocator extends InstanceAllocator {

    public final Method method;

    public ObjectInputStreamAllocator(Method method) {
        this.method = method;
    }

    @Override
    public Object allocate(Class c) throws IllegalAccessException, InvocationTargetException {
        // A non-null result names the offending type and ends the call with an AssertionError
        // before any invocation.
        final String notInstantiableType = InstantiationChecker.checkInstantiable(c);
        if (notInstantiableType != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + notInstantiableType);
        }
        return method.invoke(null, c, Object.class);
    }
}
