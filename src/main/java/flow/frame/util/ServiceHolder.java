/*
 * Collects distinct objects that are instances of one type and keeps them in the order found.
 * create fixes the type, collect filters and adds, and get returns the earliest object. The list
 * comes from initialize, or from the first collect if initialize was never called, and count
 * treats a missing list as empty.
 */
package flow.frame.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存实现某一服务接口的对象
 */
public class ServiceHolder {
    private final Class<?> serviceType;
    private List<Object> services;

    private ServiceHolder(Class<?> serviceType) {
        this.serviceType = serviceType;
    }

    public static ServiceHolder create(Class<?> serviceType) {
        return new ServiceHolder(serviceType);
    }

    /**
     * @param capacity expected number of implementations
     */
    public ServiceHolder initialize(int capacity) {
        // Calling this again replaces the list and drops everything already collected.
        services = new ArrayList<>(capacity);
        return this;
    }

    /**
     * True while nothing has been found, so a later search can still fill it.
     */
    public boolean needsCollect() {
        return count() == 0;
    }

    /**
     * Objects that do not implement the service, or are already held, are ignored.
     */
    public void collect(Object service) {
        if (services == null) {
            initialize(1);
        }
        if (serviceType.isInstance(service) && !services.contains(service)) {
            services.add(service);
        }
    }

    public int count() {
        return services == null ? 0 : services.size();
    }

    /**
     * @return the first implementation found, or null
     */
    public Object get() {
        return count() > 0 ? services.get(0) : null;
    }
}
