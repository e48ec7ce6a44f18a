/*
 * Adds and removes single locations at /api/location, each call going through the repository kept
 * on the servlet context.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;

@Path("/api/location")
public class LocationResource {

    @Context
    ServletContext servletContext;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, Object> add(Map<String, Object> location) {
        // The answer is the stored location with its generated id, which a later DELETE needs.
        return repository().addLocation(location);
    }

    @DELETE
    @Path("{id}")
    public Response remove(@PathParam("id") long id) {
        // For example DELETE /api/location/42 with no location 42 makes removeLocation give false
        // and answers 404; an existing location gives 204.
        return Response.status(repository().removeLocation(id) ? Response.Status.NO_CONTENT : Response.Status.NOT_FOUND).build();
    }

    private PlanRepository repository() {
        return (PlanRepository) servletContext.getAttribute(PlanRepository.class.getName());
    }
}
