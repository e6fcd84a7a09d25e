/*
 * Allocates an instance of a class by reflectively calling a static method with that class and a
 * stored constructor id, after a check that rejects types reported as not instantiable.
 */
package instantiation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ConstructorIdAllocator extends InstanceAllocator {

    public final Method method;
    public final int constructorId;

    public ConstructorIdAllocator(Method method, int constructorId) {
        this.method = method;
        this.constructorId = constructorId;
    }

    @Override
    public Object allocate(Class c) throws IllegalAccessException, InvocationTargetException {
        final String notInstantiableType = InstantiationChecker.checkInstantiable(c);
        if (notInstantiableType != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + notInstantiableType);
        }
        // The method is static, so the receiver is null; the id is the one InstanceAllocator
        // looked up for Object.
        return method.invoke(null, c, constructorId);
    }
}
