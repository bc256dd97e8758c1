package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface ClassHandlerProvider extends SubscriberInfoIndex {
    SubscriberInfo findHandler(Class<?> subscriberClass);

    @Override
    default SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return findHandler(subscriberClass);
    }
}
