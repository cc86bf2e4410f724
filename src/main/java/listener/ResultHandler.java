package listener;

/** Told when an activity started for a result ends with RESULT_OK. */
public interface ResultHandler {

    void onResultOk();
}
