import app.callbacks.PrependNullCallbackE;
import app.callbacks.PrependStringCallbackI;
import messaging.TaskRunner;

import java.util.ArrayList;

/**
 * The caller hands each callback the shared list and a listener; each result goes in first.
 */
public class CallbacksExample {
    public static void main(String[] args) {
        ArrayList<Object> results = new ArrayList<>();
        TaskRunner.ResultListener listener = System.out::println;

        PrependStringCallbackI strings = new PrependStringCallbackI(results, listener);
        strings.onSuccess("first");
        strings.onSuccess("second");
        new PrependNullCallbackE(results, listener).onSuccess();
        strings.onFailure(new IllegalStateException("task failed"));
        // After the two successes and the void success, each put in front, the list should read
        // null, "second", "first"; the failure changes nothing.
        System.out.println(results);
    }
}
