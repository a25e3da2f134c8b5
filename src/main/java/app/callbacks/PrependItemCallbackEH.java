package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending ItemResult to the results list.
 */
public class PrependItemCallbackEH implements ResultCollectors.ValueCallback<ResultCollectors.ItemResult> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    /**
     * Create callback for ItemResult accumulation.
     *
     * @param list Results accumulator
     * @param listener Completion callback
     */
    public PrependItemCallbackEH(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResultCollectors.ItemResult item) {
        prependItem(item);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the accumulator is left untouched and the listener gets only the error list.
        listener.onResult(ResultCollectors.errorList(error));
    }

    /**
     * The item is stored as one element ahead of earlier ones: [b] becomes [a, b]. The list is
     * changed in place and the same object is handed to the listener.
     */
    public void prependItem(ResultCollectors.ItemResult item) {
        // Add ItemResult at start
        list.add(0, item);
        listener.onResult(list);
    }
}
