package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending item to results list.
 * Receives ItemResult, adds to start of list, calls listener.
 */
public class PrependItemCallbackT implements ResultCollectors.ValueCallback<ResultCollectors.ItemResult> {

    /**
     * Shared accumulator. It is changed in place, and this same object is what the listener
     * receives on success.
     */
    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    public PrependItemCallbackT(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResultCollectors.ItemResult item) {
        prependItem(item);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the accumulated list is never passed on. The listener gets only the list
        // built from the error.
        listener.onResult(ResultCollectors.errorList(error));
    }

    public void prependItem(ResultCollectors.ItemResult item) {
        // Index 0 shifts earlier entries right, so the newest result comes first: [b] becomes [a,
        // b].
        list.add(0, item);  // Add at start
        listener.onResult(list);
    }
}
