package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending record to results list.
 * Receives RecordResult, adds to start of list, calls listener.
 */
public class PrependRecordCallbackR implements ResultCollectors.ValueCallback<ResultCollectors.RecordResult> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    public PrependRecordCallbackR(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResultCollectors.RecordResult record) {
        prependRecord(record);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the listener gets only the error list, and the accumulator is left as it was.
        listener.onResult(ResultCollectors.errorList(error));
    }

    public void prependRecord(ResultCollectors.RecordResult record) {
        // The record goes in as a single element ahead of earlier ones: [b] becomes [r, b]. The
        // list is changed in place and then passed to the listener itself.
        list.add(0, record);  // Add at start
        listener.onResult(list);
    }
}
