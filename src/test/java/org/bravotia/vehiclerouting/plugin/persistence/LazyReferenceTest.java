/*
 * Starts the full application and checks that Hibernate's lazy references to the three entities
 * are the proxy classes registered in bootHibernate, left unloaded until first use. It stores one
 * location and one vehicle through the repository, and a distance from that location to itself
 * through its own entity manager. It then reads all three back as references and checks that a
 * getter call loads each one.
 */
package org.bravotia.vehiclerouting.plugin.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runner.ApplicationImpl;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.Map;

import javax.persistence.EntityManager;

import org.hibernate.Hibernate;
import org.junit.jupiter.api.Test;

class LazyReferenceTest {

    @Test
    void lazyReferencesArePreGeneratedProxiesThatLoadOnFirstUse() {
        ApplicationImpl application = new ApplicationImpl();
        application.start(new String[0]);
        try {
            // Reads the repository from the servlet context that start filled, the same attribute
            // the REST resources use.
            PlanRepository repository = (PlanRepository) new UndertowDeploymentRecorder.ServletContextSupplier().get()
                    .getAttribute(PlanRepository.class.getName());
            // The id comes back in the returned map as the Long generated on persist.
            long locationId = (Long) repository.addLocation(Map.of("latitude", 51.05, "longitude", 3.72, "description", "Depot")).get("id");
            long vehicleId = (Long) repository.addVehicle(Map.of("name", "Van", "capacity", 3)).get("id");
            EntityManager em = repository.entityManagerFactory.createEntityManager();
            em.getTransaction().begin();
            // Written directly, since the repository has no operation for distances.
            em.persist(new DistanceEntity(new DistanceKey(locationId, locationId), 0L));
            em.getTransaction().commit();
            // Clearing detaches the distance just persisted; otherwise getReference would return
            // that managed instance instead of a proxy.
            em.clear();

            LocationEntity location = em.getReference(LocationEntity.class, locationId);
            VehicleEntity vehicle = em.getReference(VehicleEntity.class, vehicleId);
            DistanceEntity distance = em.getReference(DistanceEntity.class, new DistanceKey(locationId, locationId));
            // Exact class checks: each reference must be the registered pre-generated proxy class.
            assertSame(LocationEntity$HibernateProxy$DqcaaHhL.class, location.getClass());
            assertSame(VehicleEntity$HibernateProxy$zbcCoUlG.class, vehicle.getClass());
            assertSame(DistanceEntity$HibernateProxy$Px73opNV.class, distance.getClass());
            // Nothing is loaded yet, since getReference only builds the proxy.
            assertFalse(Hibernate.isInitialized(location) || Hibernate.isInitialized(vehicle) || Hibernate.isInitialized(distance));
            // Each getter call loads its entity from the database.
            assertEquals("Depot", location.getDescription());
            assertEquals(3, vehicle.getCapacity());
            assertEquals(0L, distance.getDistance());
            assertTrue(Hibernate.isInitialized(location) && Hibernate.isInitialized(vehicle) && Hibernate.isInitialized(distance));
            em.close();
        } finally {
            // Runs even when an assertion fails.
            application.close();
        }
    }
}
