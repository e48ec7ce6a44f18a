package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean;

import java.util.Collections;
import java.util.List;

/**
 * The beans of this application: only CurrentVertxRequest. Every other class that the deployment
 * asks the bean container for is created by the container's fallback.
 */
public class Default_ComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        List<InjectableBean<?>> beans = List.of(new CurrentVertxRequest_Bean());
        return new Components(beans, Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
    }
}
