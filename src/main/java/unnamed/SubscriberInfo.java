package unnamed;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();
    org.greenrobot.eventbus.m[] getSubscriberInfo();
    SubscriberInfo getSuperSubscriberInfo();
}
