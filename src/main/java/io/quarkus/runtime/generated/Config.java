package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

/**
 * The runtime configuration roots that the startup tasks read. readConfig fills each one from the
 * "quarkus.*" settings (system properties, environment), with the defaults of their config items.
 */
public class Config {
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static HttpConfiguration HttpConfiguration_2;
    public static ServletRuntimeConfig ServletRuntimeConfig_2;

    public static void readConfig() {
        ThreadPoolConfig = ConfigInstantiator.handleObject(io.quarkus.runtime.ThreadPoolConfig::new);
        HttpConfiguration_2 = ConfigInstantiator.handleObject(HttpConfiguration::new);
        ServletRuntimeConfig_2 = ConfigInstantiator.handleObject(ServletRuntimeConfig::new);
    }
}
