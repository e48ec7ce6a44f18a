/*
 * POST /api/clear removes every location and vehicle through the repository kept on the servlet
 * context; as a void method it answers 204 No Content.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import javax.servlet.ServletContext;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;

@Path("/api/clear")
public class ClearResource {

    @Context
    ServletContext servletContext;

    @POST
    public void clear() {
        ((PlanRepository) servletContext.getAttribute(PlanRepository.class.getName())).clear();
    }
}
