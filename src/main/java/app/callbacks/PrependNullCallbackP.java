package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for VoidCallback methods that prepend null to list.
 * Receives success signal, adds null at start, calls listener.
 */
public class PrependNullCallbackP implements ResultCollectors.VoidCallback {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    public PrependNullCallbackP(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * The null keeps a slot for this result, so later positions still line up: [b] becomes [null,
     * b].
     */
    @Override
    public void onSuccess() {
        // Add null at start for void operations
        list.add(0, null);
        listener.onResult(list);
    }

    @Override
    public void onFailure(Throwable error) {
        // The listener gets the error list instead of the accumulator, which stays unchanged.
        listener.onResult(ResultCollectors.errorList(error));
    }
}
