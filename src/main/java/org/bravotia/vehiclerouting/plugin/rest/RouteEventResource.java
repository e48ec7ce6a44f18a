/*
 * Streams the plan to clients as server-sent events at /api/events. Each connection gets its own
 * listener on the repository, which sends every new plan as one JSON event.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import java.util.Map;
import java.util.function.Consumer;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.sse.Sse;
import javax.ws.rs.sse.SseEventSink;

import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;

@Path("/api/events")
public class RouteEventResource {

    @Context
    ServletContext servletContext;

    /**
     * Sends the plan once now, then again after every change, until the client has gone.
     */
    @GET
    @Produces(MediaType.SERVER_SENT_EVENTS)
    public void events(@Context SseEventSink sink, @Context Sse sse) {
        PlanRepository repository = (PlanRepository) servletContext.getAttribute(PlanRepository.class.getName());
        // An anonymous class rather than a lambda, because it passes itself to removeListener.
        Consumer<Map<String, Object>> listener = new Consumer<>() {
            @Override
            public void accept(Map<String, Object> plan) {
                // A closed sink is only noticed at the next change; the listener then drops itself
                // and sends nothing.
                if (sink.isClosed()) {
                    repository.removeListener(this);
                } else {
                    sink.send(sse.newEventBuilder().mediaType(MediaType.APPLICATION_JSON_TYPE).data(plan).build());
                }
            }
        };
        // Sends the current plan before registering, so the client starts with data even if
        // nothing ever changes.
        listener.accept(repository.getPlan());
        // The method returns without closing the sink, so the stream stays open for the listener.
        repository.addListener(listener);
    }
}
