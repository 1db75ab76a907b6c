// Stand-in for the Flutter engine's method call: the method name and its arguments.
package a2;

public final class b0_2 {
    public final String g;
    public final Object h;

    public b0_2(String method, Object arguments) {
        this.g = method;
        this.h = arguments;
    }
}
