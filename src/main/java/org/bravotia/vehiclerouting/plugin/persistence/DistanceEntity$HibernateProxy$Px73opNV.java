/*
 * Stands in for a DistanceEntity by overriding its accessors and the Object methods so that each
 * call goes to the Interceptor held in this instance's one field, together with a cached
 * reflective Method and the call's arguments. The static block resolves all eight Method objects
 * once, when the class is initialized. Each override then calls InterceptorDispatcher.intercept
 * and casts the result back to the declared return type. Until $$_hibernate_set_interceptor has
 * stored an interceptor, the dispatcher has nothing to call and returns the stub value passed as
 * its fourth argument. Any throwable the interceptor raises leaves through rethrow, neither
 * wrapped nor declared.
 */
package org.bravotia.vehiclerouting.plugin.persistence;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.hibernate.proxy.ProxyConfiguration.Interceptor;
import org.hibernate.proxy.ProxyConfiguration.InterceptorDispatcher;

public class DistanceEntity$HibernateProxy$Px73opNV extends DistanceEntity implements HibernateProxy, ProxyConfiguration {
    /**
     * Starts null and is written only by $$_hibernate_set_interceptor, but every override reads
     * it, so calls made before it is set get stub values instead of real ones.
     */
    private Interceptor $$_hibernate_interceptor;
    private static final Method equalsMethod;
    private static final Method getKeyMethod;
    private static final Method toStringMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getDistanceMethod;
    private static final Method hashCodeMethod;

    static {
        try {
            toStringMethod = Object.class.getMethod("toString");
            // getDeclaredMethod is needed because getKey and getDistance are not public, and
            // getMethod finds only public methods; it searches DistanceEntity alone, so moving
            // either accessor into a superclass would make this lookup fail.
            getDistanceMethod = DistanceEntity.class.getDeclaredMethod("getDistance");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            hashCodeMethod = DistanceEntity.class.getMethod("hashCode");
            getKeyMethod = DistanceEntity.class.getDeclaredMethod("getKey");
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            // clone is protected on Object, so only getDeclaredMethod on Object can return it.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            equalsMethod = DistanceEntity.class.getMethod("equals", Object.class);
        } catch (Throwable exception) {
            // A failed lookup would leave a static final field unassigned, so the error must leave
            // the initializer; the JVM wraps it in ExceptionInInitializerError, and later uses of
            // the class fail with NoClassDefFoundError.
            throw rethrow(exception);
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

    @Override
    protected Object clone() throws CloneNotSupportedException {
        try {
            return InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            // The stub false makes the unboxing work without an interceptor, but then equals is
            // false for every argument, even for this proxy itself.
            return ((Boolean) InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false, this.$$_hibernate_interceptor)).booleanValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            // With no interceptor the stub 0 is returned, so every such proxy hashes to 0.
            return ((Integer) InterceptorDispatcher.intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor)).intValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    DistanceKey getKey() {
        try {
            return (DistanceKey) InterceptorDispatcher.intercept(this, getKeyMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Object results use a null stub, so without an interceptor getDistance and getKey both return
     * null.
     */
    Long getDistance() {
        try {
            return (Long) InterceptorDispatcher.intercept(this, getDistanceMethod, new Object[0], null, this.$$_hibernate_interceptor);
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

    public void $$_hibernate_set_interceptor(Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    /**
     * Neither constructor sets the interceptor, so a proxy built through either one returns stubs
     * until $$_hibernate_set_interceptor is called.
     */
    public DistanceEntity$HibernateProxy$Px73opNV() {
    }

    public DistanceEntity$HibernateProxy$Px73opNV(DistanceKey key, Long distance) {
        super(key, distance);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to T is unchecked and erased, so x is thrown unchanged; at each call site T is
        // inferred as RuntimeException, and the return type lets callers write throw rethrow(t) so
        // the compiler sees the catch block end.
        throw (T) x;
    }
}
