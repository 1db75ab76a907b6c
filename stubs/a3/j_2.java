// Stand-in for the video plugin's rotation: degrees 0, 90, 180 and 270 as the values 1 to 4.
package a3;

public final class j_2 {
    public static int a(int degrees) {
        if (degrees < 0 || degrees > 270 || degrees % 90 != 0) {
            throw new IllegalArgumentException("Unsupported rotation: " + degrees);
        }
        return degrees / 90 + 1;
    }

    public static int e(int rotation) {
        return (rotation - 1) * 90;
    }
}
