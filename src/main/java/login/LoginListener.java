package login;

/** Told when the configuration is ready. */
public interface LoginListener {

    void onConfigReady();
}
