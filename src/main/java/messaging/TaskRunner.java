package messaging;

import java.util.ArrayList;

/**
 * Where task results are handed on.
 */
public class TaskRunner {

    /**
     * Receives a task's results: the shared list on success, the error list on failure.
     */
    public interface ResultListener {
        /**
         * On failure this is a new list, never the shared one.
         */
        void onResult(ArrayList<Object> result);
    }
}
