// Stand-in for the Flutter engine's io.flutter.embedding.android.RenderMode (the Flutter engine is not served).
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
