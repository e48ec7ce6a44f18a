/*
 * GET /api/dataset/export returns the whole plan as JSON, marked as an attachment so that a
 * browser saves it as vehicle-routing.json.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;

@Path("/api/dataset")
public class DataSetDownloadResource {

    @Context
    ServletContext servletContext;

    @GET
    @Path("export")
    @Produces(MediaType.APPLICATION_JSON)
    public Response export() {
        PlanRepository repository = (PlanRepository) servletContext.getAttribute(PlanRepository.class.getName());
        // The body has the locations and vehicles lists that the demo loader reads back, though
        // the ids in it are not reused on import.
        return Response.ok(repository.getPlan())
                .header("Content-Disposition", "attachment; filename=\"vehicle-routing.json\"")
                .build();
    }
}
