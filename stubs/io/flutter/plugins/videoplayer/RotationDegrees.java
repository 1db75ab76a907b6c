// Stand-in for the video plugin's rotation: degrees 0, 90, 180 and 270 as the values 1 to 4.
package io.flutter.plugins.videoplayer;

public final class RotationDegrees {
    public static int fromDegrees(int degrees) {
        if (degrees < 0 || degrees > 270 || degrees % 90 != 0) {
            throw new IllegalArgumentException("Unsupported rotation: " + degrees);
        }
        return degrees / 90 + 1;
    }

    public static int toDegrees(int rotation) {
        return (rotation - 1) * 90;
    }
}
