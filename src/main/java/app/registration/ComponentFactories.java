/*
 * Creates Firebase components that each add a LibraryVersion entry to the shared LibraryVersion
 * set. One kind carries a fixed name and version; the other reads its version from the app Context
 * when the container builds it.
 */
package app.registration;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class ComponentFactories {

    public interface ValueExtractor {
        String extract(Object context);
    }

    public static Component createValueComponent(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    private static LibraryVersion createFromContext(String libraryName, ValueExtractor extractor, ComponentContainer container) {
        return LibraryVersion.create(libraryName, extractor.extract(container.get(Context.class)));
    }

    public static Component createContextComponent(String libraryName, ValueExtractor extractor) {
        // Declaring Context as a required dependency lets the factory fetch it from the container.
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> createFromContext(libraryName, extractor, container)).build();
    }
}
