package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending BatchResult to the results list.
 */
public class PrependBatchCallbackEB implements ResultCollectors.ValueCallback<ResultCollectors.BatchResult> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    /**
     * Create callback for BatchResult accumulation.
     *
     * @param list Results accumulator
     * @param listener Completion callback
     */
    public PrependBatchCallbackEB(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResultCollectors.BatchResult batch) {
        prependBatch(batch);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the accumulator is left untouched and the listener gets only the error list.
        listener.onResult(ResultCollectors.errorList(error));
    }

    /**
     * The batch is stored as one element, not expanded, and earlier entries shift right: [b]
     * becomes [batch, b]. The listener then receives the same list object, not a copy.
     */
    public void prependBatch(ResultCollectors.BatchResult batch) {
        // Add BatchResult at start
        list.add(0, batch);
        listener.onResult(list);
    }
}
