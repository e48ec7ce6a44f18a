/*
 * Routes every call on a DistanceKey through a per-instance Interceptor: the two id getters, their
 * setters, equals, hashCode, toString, clone and the two HibernateProxy methods. The static block
 * caches the reflective Method for each of these, and each override passes that Method, its
 * arguments and a stub result to InterceptorDispatcher.intercept. Setters hand their value to the
 * interceptor and ignore what comes back, so whether the id is stored depends entirely on the
 * interceptor. The interceptor field is null after construction; until
 * $$_hibernate_set_interceptor runs, getters return null, equals returns false, hashCode returns 0
 * and setters have no effect.
 */
package org.bravotia.vehiclerouting.plugin.persistence;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.hibernate.proxy.ProxyConfiguration.Interceptor;
import org.hibernate.proxy.ProxyConfiguration.InterceptorDispatcher;

public class DistanceKey$HibernateProxy$mzpq7J4J extends DistanceKey implements HibernateProxy, ProxyConfiguration {
    private Interceptor $$_hibernate_interceptor;
    private static final Method equalsMethod;
    private static final Method toStringMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getFromIdMethod;
    private static final Method hashCodeMethod;
    private static final Method setFromIdMethod;
    private static final Method setToIdMethod;
    private static final Method getToIdMethod;

    static {
        try {
            toStringMethod = Object.class.getMethod("toString");
            // getMethod on DistanceKey returns DistanceKey's own public hashCode and equals if it
            // declares them, and Object's otherwise; the interceptor receives whichever one is
            // found.
            hashCodeMethod = DistanceKey.class.getMethod("hashCode");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            equalsMethod = DistanceKey.class.getMethod("equals", Object.class);
            // The four id accessors are found with getDeclaredMethod because they are not public,
            // so they must stay declared directly in DistanceKey.
            getFromIdMethod = DistanceKey.class.getDeclaredMethod("getFromId");
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            cloneMethod = Object.class.getDeclaredMethod("clone");
            // The parameter type must match exactly: setFromId and setToId take Long, and if they
            // took long this lookup would need Long.TYPE, or class initialization would fail.
            setFromIdMethod = DistanceKey.class.getDeclaredMethod("setFromId", Long.class);
            setToIdMethod = DistanceKey.class.getDeclaredMethod("setToId", Long.class);
            getToIdMethod = DistanceKey.class.getDeclaredMethod("getToId");
        } catch (Throwable exception) {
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
            // Without an interceptor this returns the stub false, so two such keys never compare
            // equal, not even a key with itself.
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

    /**
     * The Long result is cast without unboxing, so the null stub comes back as null instead of
     * throwing.
     */
    Long getFromId() {
        try {
            return (Long) InterceptorDispatcher.intercept(this, getFromIdMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    void setFromId(Long fromId) {
        try {
            // The value goes to the interceptor as a one-element array, and the dispatcher's
            // result is discarded; with no interceptor set, the call changes nothing.
            InterceptorDispatcher.intercept(this, setFromIdMethod, new Object[]{fromId}, null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    Long getToId() {
        try {
            return (Long) InterceptorDispatcher.intercept(this, getToIdMethod, new Object[0], null, this.$$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    void setToId(Long toId) {
        try {
            InterceptorDispatcher.intercept(this, setToIdMethod, new Object[]{toId}, null, this.$$_hibernate_interceptor);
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

    public DistanceKey$HibernateProxy$mzpq7J4J() {
    }

    /**
     * Takes primitive longs while the setters take Long, so this constructor can never pass a null
     * id on to DistanceKey.
     */
    public DistanceKey$HibernateProxy$mzpq7J4J(long fromId, long toId) {
        super(fromId, toId);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // T is erased, so x is thrown exactly as caught, checked exceptions included, and the
        // method never returns normally.
        throw (T) x;
    }
}
