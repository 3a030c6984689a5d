package app.registration;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class ComponentFactories {

    public interface ValueExtractor {
        String extract(Object obj);
    }

    /**
     * Provides a fixed name and version pair as a LibraryVersion component.
     */
    public static Component createValueComponent(String str, String str2) {
        return Component.intoSet(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    private static LibraryVersion createFromContext(String str, ValueExtractor extractor, ComponentContainer container) {
        return LibraryVersion.create(str, extractor.extract((Context) container.get(Context.class)));
    }

    /**
     * The version string is extracted from the Context taken from the container each time the
     * component is created.
     */
    public static Component createContextComponent(String str, ValueExtractor extractor) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> createFromContext(str, extractor, container)).build();
    }
}
