/*
 * Callbacks from ShakeDetector: a shake's force, and each raw accelerometer sample's axes.
 */
package app.util;

public interface ShakeListener {
    void onShake(float force);

    void onAcceleration(float pGX, float pGY, float pGZ);
}
