package app.callbacks;

import java.util.ArrayList;

/**
 * Callback types and result kinds shared by the prepend callbacks.
 */
public final class ResultCollectors {

    public interface ValueCallback<T> {
        void onSuccess(T value);

        void onFailure(Throwable error);
    }

    public interface VoidCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    /**
     * Empty result kinds; the test builds one of each through its public no-argument constructor.
     */
    public static class ItemResult {
    }

    public static class BatchResult {
    }

    public static class TaskResult {
    }

    public static class RecordResult {
    }

    /**
     * A new list describing the error: its class name, then its message.
     */
    public static ArrayList<Object> errorList(Throwable error) {
        ArrayList<Object> errorData = new ArrayList<>();
        errorData.add(error.getClass().getName());
        // The message may be null, so the list always has two entries but the second can be null.
        errorData.add(error.getMessage());
        return errorData;
    }
}
