/*
 * Implementers return the version report as one string.
 */
package app.registration;

/**
 * Gives the library version report.
 */
public interface VersionInfoSource {
    String getInfo();
}
