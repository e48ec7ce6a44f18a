package org.bravotia.vehiclerouting.plugin.persistence;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.hibernate.proxy.ProxyConfiguration.Interceptor;
import org.hibernate.proxy.ProxyConfiguration.InterceptorDispatcher;

/**
 * Overrides every public accessor and mutator of a VehicleEntity, along with equals, hashCode,
 * toString and clone, so that each call is handed to an Interceptor stored in the proxy. The
 * static block resolves eleven Method objects once; each override passes the matching one, the
 * boxed arguments and a stub result to InterceptorDispatcher.intercept. Reads of name, id and
 * capacity and writes of name and capacity all go through the interceptor, so the proxy's own
 * inherited state is not consulted by these methods. Until $$_hibernate_set_interceptor has been
 * called, getters return null, 0L or 0, equals returns false and setters are ignored. Checked
 * exceptions from the interceptor are rethrown as they are, through rethrow.
 */
public class VehicleEntity$HibernateProxy$zbcCoUlG extends VehicleEntity implements HibernateProxy, ProxyConfiguration {
    private Interceptor $$_hibernate_interceptor;
    private static final Method setNameMethod;
    private static final Method getCapacityMethod;
    private static final Method toStringMethod;
    private static final Method getIdMethod;
    private static final Method setCapacityMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getNameMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;

    static {
        try {
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            // All lookups here use getMethod, which finds public methods declared in VehicleEntity
            // or inherited from a superclass; an accessor made non-public would no longer be
            // found, and class initialization would fail.
            setNameMethod = VehicleEntity.class.getMethod("setName", String.class);
            getCapacityMethod = VehicleEntity.class.getMethod("getCapacity");
            toStringMethod = VehicleEntity.class.getMethod("toString");
            getIdMethod = VehicleEntity.class.getMethod("getId");
            // Integer.TYPE is the primitive int class, which matches setCapacity(int);
            // Integer.class would not match, and the lookup would throw NoSuchMethodException.
            setCapacityMethod = VehicleEntity.class.getMethod("setCapacity", Integer.TYPE);
            // equals and hashCode are resolved on Object, not on VehicleEntity, so the interceptor
            // receives Object's declarations for them.
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            getNameMethod = VehicleEntity.class.getMethod("getName");
            // clone is protected on Object and is found only through getDeclaredMethod.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            // With no interceptor set, the stub false is returned for every argument, including
            // this proxy.
            return ((Boolean) InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false, this.$$_hibernate_interceptor)).booleanValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            // The stub 0 keeps the unboxing from failing, so every unset proxy hashes to 0.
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

    public String getName() {
        try {
            return (String) InterceptorDispatcher.intercept(this, getNameMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void setName(String name) {
        try {
            // The interceptor receives the name in a one-element array, and its return value is
            // dropped; a null name is passed on as null.
            InterceptorDispatcher.intercept(this, setNameMethod, new Object[]{name}, null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public long getId() {
        try {
            // The stub is 0L so that longValue has a value to unbox; an unset proxy reports id 0.
            return ((Long) InterceptorDispatcher.intercept(this, getIdMethod, new Object[0], 0L, this.$$_hibernate_interceptor)).longValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public int getCapacity() {
        try {
            // The stub 0 means an unset proxy reports capacity 0, not a failure.
            return ((Integer) InterceptorDispatcher.intercept(this, getCapacityMethod, new Object[0], 0, this.$$_hibernate_interceptor)).intValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void setCapacity(int capacity) {
        try {
            // The int has to be boxed because the argument array holds Objects; for example,
            // setCapacity(12) passes an array holding Integer 12.
            InterceptorDispatcher.intercept(this, setCapacityMethod, new Object[]{Integer.valueOf(capacity)}, null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object writeReplace() {
        try {
            // Java serialization calls writeReplace to substitute another object for this one, and
            // the choice of substitute is left to the interceptor.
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

    public void $$_hibernate_set_interceptor(Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    public VehicleEntity$HibernateProxy$zbcCoUlG() {
    }

    /**
     * Passes id, name and capacity to VehicleEntity's constructor without involving the
     * interceptor, which stays null until it is set.
     */
    public VehicleEntity$HibernateProxy$zbcCoUlG(long id, String name, int capacity) {
        super(id, name, capacity);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // T is erased, so x is thrown as it is; the RuntimeException return type exists only so
        // call sites can write throw rethrow(t).
        throw (T) x;
    }
}
