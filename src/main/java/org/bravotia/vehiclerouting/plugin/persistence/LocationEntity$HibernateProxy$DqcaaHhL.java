/*
 * Presents a LocationEntity whose id, latitude, longitude, description, equals, hashCode, toString
 * and clone are all answered by an Interceptor stored in the proxy, not by LocationEntity's own
 * code. Method objects for these calls and for the two HibernateProxy methods are resolved once in
 * the static block. Each override passes its cached Method, the arguments and a stub value to
 * InterceptorDispatcher.intercept, and the stub is returned when no interceptor has been set. The
 * stubs are chosen so that casts and unboxing succeed: null for object results, false for equals,
 * and 0 or 0L for the int and long results. The interceptor is supplied after construction through
 * $$_hibernate_set_interceptor.
 */
package org.bravotia.vehiclerouting.plugin.persistence;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.hibernate.proxy.ProxyConfiguration.Interceptor;
import org.hibernate.proxy.ProxyConfiguration.InterceptorDispatcher;

public class LocationEntity$HibernateProxy$DqcaaHhL extends LocationEntity implements HibernateProxy, ProxyConfiguration {
    private Interceptor $$_hibernate_interceptor;
    private static final Method equalsMethod;
    private static final Method toStringMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getDescriptionMethod;
    private static final Method hashCodeMethod;
    private static final Method getLongitudeMethod;
    private static final Method getIdMethod;
    private static final Method getLatitudeMethod;

    static {
        try {
            // Method objects are assigned in no particular order; each one only has to be set
            // before the block ends, because all are static final.
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            getDescriptionMethod = LocationEntity.class.getDeclaredMethod("getDescription");
            getLongitudeMethod = LocationEntity.class.getDeclaredMethod("getLongitude");
            // equals and hashCode are taken from Object, while toString is looked up on
            // LocationEntity, so the Method an interceptor receives names Object as the declaring
            // class for the first two.
            equalsMethod = Object.class.getMethod("equals", Object.class);
            toStringMethod = LocationEntity.class.getMethod("toString");
            // getDeclaredMethod reaches the accessors that are not public, but only those declared
            // directly in LocationEntity; an inherited accessor would make initialization fail.
            getIdMethod = LocationEntity.class.getDeclaredMethod("getId");
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            // Only getDeclaredMethod on Object can return clone, because clone is protected.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
            getLatitudeMethod = LocationEntity.class.getDeclaredMethod("getLatitude");
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            // With no interceptor the stub false is unboxed, so equals is false for any argument.
            return ((Boolean) InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false, this.$$_hibernate_interceptor)).booleanValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            return ((Integer) InterceptorDispatcher.intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor)).intValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        try {
            return InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String toString() {
        try {
            return (String) InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    long getId() {
        try {
            // The stub is 0L, not null, because longValue on a null Long would throw; for example,
            // an unset proxy reports id 0.
            return ((Long) InterceptorDispatcher.intercept(this, getIdMethod, new Object[0], 0L, this.$$_hibernate_interceptor)).longValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    BigDecimal getLatitude() {
        try {
            // BigDecimal results pass through unconverted; the null stub means an unset proxy
            // gives null coordinates.
            return (BigDecimal) InterceptorDispatcher.intercept(this, getLatitudeMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    BigDecimal getLongitude() {
        try {
            return (BigDecimal) InterceptorDispatcher.intercept(this, getLongitudeMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    String getDescription() {
        try {
            // Like the coordinates, the description is null until an interceptor is set.
            return (String) InterceptorDispatcher.intercept(this, getDescriptionMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object writeReplace() {
        try {
            return InterceptorDispatcher.intercept(this, writeReplaceMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public LazyInitializer getHibernateLazyInitializer() {
        try {
            return (LazyInitializer) InterceptorDispatcher.intercept(this, getHibernateLazyInitializerMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A second call replaces the interceptor, and later calls go to the new one; nothing here
     * checks for null, so passing null puts the proxy back on stub values.
     */
    public void $$_hibernate_set_interceptor(Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    public LocationEntity$HibernateProxy$DqcaaHhL() {
    }

    /**
     * Passes the four values straight to LocationEntity's constructor; the interceptor field is
     * still null afterwards.
     */
    public LocationEntity$HibernateProxy$DqcaaHhL(long id, BigDecimal latitude, BigDecimal longitude, String description) {
        super(id, latitude, longitude, description);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
