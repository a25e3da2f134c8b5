package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending TaskResult to the results list.
 */
public class PrependTaskCallbackEG implements ResultCollectors.ValueCallback<ResultCollectors.TaskResult> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    /**
     * Create callback for TaskResult accumulation.
     *
     * @param list Results accumulator
     * @param listener Completion callback
     */
    public PrependTaskCallbackEG(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResultCollectors.TaskResult task) {
        prependTask(task);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the accumulator is left untouched and the listener gets only the error list.
        listener.onResult(ResultCollectors.errorList(error));
    }

    /**
     * The task result is stored as one element ahead of earlier ones: [b] becomes [t, b]. The list
     * is changed in place and the same object is handed to the listener.
     */
    public void prependTask(ResultCollectors.TaskResult task) {
        // Add TaskResult at start
        list.add(0, task);
        listener.onResult(list);
    }
}
