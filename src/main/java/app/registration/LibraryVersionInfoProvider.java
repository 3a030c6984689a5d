/*
 * Supplies a version string made of every LibraryVersion contributed to the component set,
 * followed by any versions registered with VersionRegistrar. createComponent declares the set
 * dependency, and createInstance formats the set once, at construction. The registrar's entries
 * are read and formatted again on each getInfo call.
 */
package app.registration;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfoProvider implements VersionInfoSource {
    private final VersionRegistrar infoSource;
    private final String versionInfo;

    LibraryVersionInfoProvider(Set set, VersionRegistrar registrar) {
        this.versionInfo = formatInfo(set);
        this.infoSource = registrar;
    }

    public static Component createComponent() {
        return Component.builder(VersionInfoSource.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> createInstance(container)).build();
    }

    private static VersionInfoSource createInstance(ComponentContainer container) {
        return new LibraryVersionInfoProvider(container.setOf(LibraryVersion.class), VersionRegistrar.getInstance());
    }

    // Joins entries as "name/version", separated by spaces.
    private static String formatInfo(Set set) {
        StringBuilder sb = new StringBuilder();
        // Example: entries core 1.0 and auth 2.1 give "core/1.0 auth/2.1". The order is the set's
        // iteration order, and an empty set gives "".
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion value = it.next();
            sb.append(value.getLibraryName());
            sb.append('/');
            sb.append(value.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getInfo() {
        // With no registered versions the cached string is returned unchanged. Otherwise the
        // registered versions follow after one space, so an empty component set yields a leading
        // space.
        if (this.infoSource.getRegisteredVersions().isEmpty()) {
            return this.versionInfo;
        }
        return this.versionInfo + ' ' + formatInfo(this.infoSource.getRegisteredVersions());
    }
}
