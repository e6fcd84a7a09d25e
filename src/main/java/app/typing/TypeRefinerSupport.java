/*
 * Holds one static key object, built once when this class initializes and labelled by a string.
 */
package app.typing;

public abstract class TypeRefinerSupport {
    public static final com.google.gson.internal.f_2 REFINER_KEY = new com.google.gson.internal.f_2("KotlinTypeRefiner", 2);
}
