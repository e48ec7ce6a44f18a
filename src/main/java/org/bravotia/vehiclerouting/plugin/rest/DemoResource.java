/*
 * PUT /api/demo/{name} swaps the stored plan for a bundled demo data set. The name must be one of
 * DEMOS; the resource JSON is parsed into a map, and PlanRepository.replace stores it in one
 * transaction.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;

@Path("/api/demo")
public class DemoResource {

    /**
     * The demo data sets on offer. Each is the file demo/NAME.json in the resources, in the format
     * of the data set download.
     */
    static final List<String> DEMOS = List.of("Ghent");

    @Context
    ServletContext servletContext;

    @PUT
    @Path("{name}")
    public Response load(@PathParam("name") String name) throws IOException {
        // Only listed names reach the resource path; any other name, such as Paris, gets 404
        // without a file being read.
        if (!DEMOS.contains(name)) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        try (InputStream data = DemoResource.class.getResourceAsStream("/demo/" + name + ".json")) {
            PlanRepository repository = (PlanRepository) servletContext.getAttribute(PlanRepository.class.getName());
            // Parsed as a plain Map, so numbers arrive as Integer or Double, which persistLocation
            // and persistVehicle convert.
            repository.replace(new ObjectMapper().readValue(data, Map.class));
        }
        return Response.noContent().build();
    }
}
