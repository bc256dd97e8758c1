package unnamed;

public interface ClassHandlerProvider {
    SubscriberInfo findHandler(Class<?> subscriberClass);
}
