package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for void operations.
 *
 * Adds null at the start of the results list.
 */
public class PrependNullCallbackEM implements ResultCollectors.VoidCallback {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    /**
     * Create callback for void operation.
     *
     * @param list Results accumulator
     * @param listener Completion callback
     */
    public PrependNullCallbackEM(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * The null keeps a slot for this result, so later positions still line up: [b] becomes [null,
     * b]. The same list then goes to the listener.
     */
    @Override
    public void onSuccess() {
        // Prepend null for void operations
        list.add(0, null);
        listener.onResult(list);
    }

    @Override
    public void onFailure(Throwable error) {
        // The listener gets the error list instead, and the accumulator is not changed.
        listener.onResult(ResultCollectors.errorList(error));
    }
}
