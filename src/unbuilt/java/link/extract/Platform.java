/*
 * Lists the three platforms the extractor recognises, each with a display label, and holds a Lazy
 * whose value PlatformCompanion.serializer returns.
 */
package link.extract;

import base.LazyThreadSafetyMode;

import initializers.InitLambda;

import lazyutil.LazyFactory;

public enum Platform {
    TIKTOK("TikTok"),
    INSTAGRAM("Instagram"),
    FACEBOOK("Facebook");

    public static final PlatformCompanion Companion = new PlatformCompanion();
    public static final Object serializerLazy;
    public final String label;

    static {
        InitLambda initializer = new InitLambda(8);
        serializerLazy = LazyFactory.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
    }

    Platform(String label) {
        this.label = label;
    }
}
