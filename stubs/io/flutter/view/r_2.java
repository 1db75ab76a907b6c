// Stand-in for the Flutter engine's surface producer callback; nothing calls a member of it.
package io.flutter.view;

public interface r_2 {
}
