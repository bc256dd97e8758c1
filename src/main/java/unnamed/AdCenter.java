/*
 * One static AdCenter owns one Controller, created along with it, so every getController call
 * returns the same object for the life of the process.
 */
package unnamed;

/** The app's ad centre; its controller is told when a reward video starts. */
public class AdCenter {
    private static final AdCenter INSTANCE = new AdCenter();
    private final Controller controller = new Controller();

    public static AdCenter getInstance() {
        return INSTANCE;
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {
        public void handle(Object event) {
        }
    }
}
