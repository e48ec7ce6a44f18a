/*
 * Describes the CurrentVertxRequest bean to the container: its types, scope and class, how to
 * create an instance, and what a lookup returns. create builds the plain instance that a request
 * context holds, while get hands out one shared client proxy built on first use.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * The request scoped bean CurrentVertxRequest. A lookup gets the client proxy, which hands every
 * call to the instance of the active request context.
 */
public class CurrentVertxRequest_Bean implements InjectableBean<CurrentVertxRequest> {
    /**
     * Built once per bean; getTypes returns this same set on every call.
     */
    private final Set<Type> types = Set.of(CurrentVertxRequest.class, Object.class);
    private volatile CurrentVertxRequest_ClientProxy proxy;

    @Override
    public String getIdentifier() {
        // Fixed identifier by which the container knows this bean.
        return "c1c2fa2ae7fe9dd2c9ec7d9c4e1a8b7fdc1dd0b6";
    }

    @Override
    public CurrentVertxRequest create(CreationalContext<CurrentVertxRequest> creationalContext) {
        return new CurrentVertxRequest();
    }

    @Override
    public CurrentVertxRequest get(CreationalContext<CurrentVertxRequest> creationalContext) {
        // Reads the volatile field once; the first lookup builds the proxy and later lookups reuse
        // it.
        CurrentVertxRequest_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CurrentVertxRequest_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Class<?> getBeanClass() {
        return CurrentVertxRequest.class;
    }

    @Override
    public Class<RequestScoped> getScope() {
        return RequestScoped.class;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }
}
