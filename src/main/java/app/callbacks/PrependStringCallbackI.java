package app.callbacks;

import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * Callback for prepending string to results list.
 * Receives String value, adds to start of list, calls listener.
 */
public class PrependStringCallbackI implements ResultCollectors.ValueCallback<String> {

    public final ArrayList<Object> list;
    public final TaskRunner.ResultListener listener;

    public PrependStringCallbackI(ArrayList<Object> list, TaskRunner.ResultListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String value) {
        prependString(value);
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the listener gets only the error list.
        listener.onResult(ResultCollectors.errorList(error));
    }

    public void prependString(String value) {
        // A null value is stored as is and shifts earlier entries right: [b] becomes [a, b]. The
        // same list object goes to the listener.
        list.add(0, value);  // Add at start
        listener.onResult(list);
    }
}
