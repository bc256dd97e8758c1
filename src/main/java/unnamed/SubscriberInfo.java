package unnamed;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
    Class<?> getSubscriberClass();
    SubscriberMethod[] getSubscriberInfo();
    SubscriberInfo getSuperSubscriberInfo();

    @Override
    default SubscriberMethod[] getSubscriberMethods() {
        return getSubscriberInfo();
    }

    @Override
    default boolean shouldCheckSuperclass() {
        return false;
    }
}
