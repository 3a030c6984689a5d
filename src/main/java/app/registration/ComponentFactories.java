package app.registration;

import android.content.Context;

import c7.q_2;

public abstract class ComponentFactories {

    public interface ValueExtractor {
        String extract(Object obj);
    }

    /**
     * Provides a fixed name and version pair as a LibraryVersion component.
     */
    public static c7.c_2 createValueComponent(String str, String str2) {
        return c7.c_2.l(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    private static LibraryVersion createFromContext(String str, ValueExtractor extractor, c7.d_2 container) {
        return LibraryVersion.create(str, extractor.extract((Context) container.a(Context.class)));
    }

    /**
     * The version string is extracted from the Context taken from the container each time the
     * component is created.
     */
    public static c7.c_2 createContextComponent(String str, ValueExtractor extractor) {
        return c7.c_2.m(LibraryVersion.class).b(q_2.j(Context.class)).e(container -> createFromContext(str, extractor, container)).c();
    }
}
