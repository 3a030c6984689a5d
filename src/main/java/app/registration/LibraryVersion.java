/*
 * An immutable value type compared by both fields, so sets of versions drop exact duplicates.
 */
package app.registration;

/**
 * One library's name and version, as the version report lists it ("name/version").
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    /**
     * The only way to build one; neither argument is checked, and a null name or version makes
     * equals and hashCode throw.
     */
    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both the name and the version match, so the same library at two versions
        // counts as two entries.
        return other instanceof LibraryVersion && ((LibraryVersion) other).libraryName.equals(libraryName)
                && ((LibraryVersion) other).version.equals(version);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps equal objects hashing alike in a
        // HashSet.
        return libraryName.hashCode() * 31 + version.hashCode();
    }
}
