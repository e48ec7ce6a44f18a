/*
 * Keeps the plan in the database through JPA and hands it out as ordered maps. Reads go straight
 * through inTransaction. Every change goes through change, which runs the work in its own
 * transaction, reads the whole plan again in a second one and passes it to each listener on the
 * calling thread. Lookups by id go through changeReference, which turns a missing row into false.
 * Output maps carry the keys locations, vehicles, id, latitude, longitude, description, name and
 * capacity; input maps are read by the same keys except id.
 */
package org.bravotia.vehiclerouting.plugin.persistence;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;

import org.hibernate.ObjectNotFoundException;

/**
 * The stored plan: its locations and vehicles. A plan, a location and a vehicle are handed in and
 * out as maps in the JSON form of the data sets. Each operation runs in a transaction of its own,
 * and after every change each listener is given the new plan.
 */
public class PlanRepository {

    /**
     * Package visible; the lazy reference test opens entity managers from it directly.
     */
    final EntityManagerFactory entityManagerFactory;
    /**
     * A copy-on-write list lets a listener remove itself while change is iterating, as the event
     * stream listener does once its client has gone.
     */
    private final List<Consumer<Map<String, Object>>> listeners = new CopyOnWriteArrayList<>();

    public PlanRepository(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    public void addListener(Consumer<Map<String, Object>> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<Map<String, Object>> listener) {
        listeners.remove(listener);
    }

    public Map<String, Object> getPlan() {
        // Both lists are ordered by id, so repeated reads give entries in the same order; this
        // read changes nothing and calls no listener.
        return inTransaction(em -> map(
                "locations", em.createQuery("select l from LocationEntity l order by l.id", LocationEntity.class)
                        .getResultStream().map(PlanRepository::toMap).collect(Collectors.toList()),
                "vehicles", em.createQuery("select v from VehicleEntity v order by v.id", VehicleEntity.class)
                        .getResultStream().map(PlanRepository::toMap).collect(Collectors.toList())));
    }

    public Map<String, Object> addLocation(Map<String, Object> location) {
        // toMap reads the entity right after persist, so the returned map holds the id generated
        // for it.
        return change(em -> toMap(persistLocation(em, location)));
    }

    public boolean removeLocation(long id) {
        // For example removeLocation(99) with no row 99 fails to load the reference, rolls back
        // and gives false, and no listener is called.
        return changeReference(LocationEntity.class, id, EntityManager::remove);
    }

    public Map<String, Object> addVehicle(Map<String, Object> vehicle) {
        return change(em -> toMap(persistVehicle(em, vehicle)));
    }

    public boolean removeVehicle(long id) {
        return changeReference(VehicleEntity.class, id, EntityManager::remove);
    }

    public boolean setVehicleCapacity(long id, int capacity) {
        // Setting the capacity on the reference loads it, and the change is written on commit; an
        // unknown id gives false, as with removal.
        return changeReference(VehicleEntity.class, id, (em, vehicle) -> vehicle.setCapacity(capacity));
    }

    public void clear() {
        // deleteAll returns null only so that it fits the Function that change takes.
        change(PlanRepository::deleteAll);
    }

    /**
     * Removes every location and vehicle and stores those of the given plan instead, under new ids.
     */
    @SuppressWarnings("unchecked")
    public void replace(Map<String, Object> plan) {
        // The deletes and inserts share one transaction: if either list is missing, plan.get gives
        // null, the loop throws, the rollback keeps the old plan and no listener is called.
        change(em -> {
            deleteAll(em);
            for (Object location : (List<?>) plan.get("locations")) {
                // Any id in the given map is ignored; persistLocation starts from 0 and the
                // database generates the id.
                persistLocation(em, (Map<String, Object>) location);
            }
            for (Object vehicle : (List<?>) plan.get("vehicles")) {
                persistVehicle(em, (Map<String, Object>) vehicle);
            }
            return null;
        });
    }

    private static Object deleteAll(EntityManager em) {
        // Bulk deletes bypass the persistence context, and this entity manager has loaded nothing
        // before them.
        em.createQuery("delete from LocationEntity").executeUpdate();
        em.createQuery("delete from VehicleEntity").executeUpdate();
        return null;
    }

    private static LocationEntity persistLocation(EntityManager em, Map<String, Object> location) {
        // Each coordinate goes through String.valueOf, so a parsed JSON double 51.05 becomes the
        // BigDecimal 51.05 rather than the binary expansion of the double; a missing coordinate
        // becomes the string null, and the BigDecimal constructor throws NumberFormatException.
        LocationEntity entity = new LocationEntity(0, new BigDecimal(String.valueOf(location.get("latitude"))),
                new BigDecimal(String.valueOf(location.get("longitude"))), (String) location.get("description"));
        em.persist(entity);
        return entity;
    }

    private static VehicleEntity persistVehicle(EntityManager em, Map<String, Object> vehicle) {
        // Capacity is read as any Number and cut to int, so a JSON integer parsed as Integer or
        // Long both work; a missing capacity throws NullPointerException.
        VehicleEntity entity = new VehicleEntity(0, (String) vehicle.get("name"), ((Number) vehicle.get("capacity")).intValue());
        em.persist(entity);
        return entity;
    }

    private static Map<String, Object> toMap(LocationEntity location) {
        return map("id", location.getId(), "latitude", location.getLatitude(), "longitude", location.getLongitude(),
                "description", location.getDescription());
    }

    private static Map<String, Object> toMap(VehicleEntity vehicle) {
        return map("id", vehicle.getId(), "name", vehicle.getName(), "capacity", vehicle.getCapacity());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        // LinkedHashMap keeps the pairs in argument order, so the JSON output lists id first:
        // map("id", 1L, "name", "Van") gives {id=1, name=Van}. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last key.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Runs the work on a lazy reference to the entity. Gives false, and changes nothing, when no
     * entity has that id: loading the reference then fails, with JPA's exception when the entity
     * manager loads it and with Hibernate's when the proxy does.
     */
    private <T> boolean changeReference(Class<T> type, long id, BiConsumer<EntityManager, T> work) {
        try {
            change(em -> {
                // getReference does not query the database; the failure for a missing row comes
                // when the work touches the reference, inside the transaction, so it is rolled
                // back.
                work.accept(em, em.getReference(type, id));
                return null;
            });
            // Reached only when the work and its commit succeeded and the listeners have run.
            return true;
        } catch (EntityNotFoundException | ObjectNotFoundException e) {
            return false;
        }
    }

    private <T> T change(Function<EntityManager, T> work) {
        // If the work throws, nothing below runs, so listeners hear only of committed changes.
        T result = inTransaction(work);
        // Read in a fresh transaction after the commit, so listeners see the stored state rather
        // than the work's result.
        Map<String, Object> plan = getPlan();
        for (Consumer<Map<String, Object>> listener : listeners) {
            // Listeners run one after another on the caller's thread; one that throws stops the
            // rest and its exception reaches the caller, with the change already committed.
            listener.accept(plan);
        }
        return result;
    }

    private <T> T inTransaction(Function<EntityManager, T> work) {
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            em.getTransaction().begin();
            T result = work.apply(em);
            em.getTransaction().commit();
            return result;
        } finally {
            // When the work throws, commit is skipped and the transaction is still active here, so
            // it is rolled back; the entity manager is closed in every case.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
