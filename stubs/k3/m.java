// Stand-in for the Flutter engine's method call handler.
package k3;

import a2.b0_2;

import j3.j_2;

public interface m {
    void L(b0_2 call, j_2 result);
}
