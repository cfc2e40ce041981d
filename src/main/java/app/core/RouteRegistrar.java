/*
 * Registers four named entries in CacheRegistry at most once: two as PathRequest and two as
 * ExpiringMemoryCache, each built from an API path.
 */
package app.core;

final class RouteRegistrar {
    private static volatile boolean routesRegistered = false;

    public static synchronized void registerRoutes() {
        // The synchronized method plus this flag make every call after the first a no-op, even
        // when calls run concurrently.
        if (!routesRegistered) {
            CacheRegistry.getInstance().register("regeo", new PathRequest("/geocode/regeo"));
            CacheRegistry.getInstance().register("placeAround", new PathRequest("/place/around"));
            CacheRegistry.getInstance().register("placeText", new ExpiringMemoryCache("/place/text"));
            CacheRegistry.getInstance().register("geo", new ExpiringMemoryCache("/geocode/geo"));
            routesRegistered = true;
        }
    }
}
