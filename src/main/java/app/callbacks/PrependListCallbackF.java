package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for prepending list to results list.
 * Receives List, adds to start of list, calls listener.
 */
public class PrependListCallbackF implements ResultCollectors.ValueCallback<List> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    public PrependListCallbackF(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List result) {
        prependList(result);
    }

    @Override
    public void onFailure(Throwable error) {
        // The listener gets the error list instead of the accumulator, which stays unchanged on
        // failure.
        listener.onResult(ResultCollectors.errorList(error));
    }

    /**
     * The whole list goes in as one element, not flattened: [b] with [x, y] becomes [[x, y], b].
     */
    public void prependList(List result) {
        list.add(0, result);  // Add at start
        listener.onResult(list);
    }
}
