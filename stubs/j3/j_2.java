// Stand-in for the Flutter engine's reply to a method call.
package j3;

public interface j_2 {
    /** Success, with the result. */
    void d(Object result);

    /** Error, with its code, message and details. */
    void a(String code, String message, Object details);

    /** The method is not implemented. */
    void b();
}
