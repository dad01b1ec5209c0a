package app.account;

import app.model.ServiceType;

public final class AccountConfig {
    /**
     * Fixed at class load; every reader of this field sees the same service type.
     */
    public static final ServiceType serviceType = ServiceType.FMX;

    static {
        // reads the alternative service type without using it
        ServiceType alternative = ServiceType.ONESTREAM;
    }
}
