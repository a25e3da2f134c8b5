/*
 * Checks each prepend callback class against one contract: on success it puts its value at index 0
 * of the shared list and hands that same list to the listener, and on failure it hands over a new
 * error list while the shared list stays unchanged. Each callback is built by reflection, so the
 * checks are the same for every class. The listener records whatever it last got in the received
 * field. valueFor reads each class's generic interface to pick a matching value.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import messaging.TaskRunner;
import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrependCallbacksTest {

    /**
     * Each class here needs a public (ArrayList, ResultListener) constructor, and its first
     * generic interface must be ValueCallback<T>, because valueFor reads T from that interface.
     */
    private static final List<Class<?>> VALUE_CALLBACKS = Arrays.asList(
            PrependItemCallbackA.class, PrependItemCallbackB.class, PrependItemCallbackC.class,
            PrependItemCallbackD.class, PrependItemCallbackT.class, PrependItemCallbackU.class,
            PrependItemCallbackV.class, PrependItemCallbackEH.class, PrependItemCallbackEI.class,
            PrependItemCallbackEJ.class, PrependItemCallbackEK.class, PrependItemCallbackEN.class,
            PrependBatchCallbackEA.class, PrependBatchCallbackEB.class, PrependBatchCallbackEC.class,
            PrependBatchCallbackED.class, PrependBatchCallbackEL.class, PrependTaskCallbackEG.class,
            PrependRecordCallbackR.class, PrependStringCallbackI.class, PrependStringCallbackK.class,
            PrependStringCallbackL.class, PrependStringCallbackM.class, PrependStringCallbackO.class,
            PrependListCallbackF.class);

    /**
     * These classes are built the same way but implement VoidCallback, so their onSuccess takes no
     * value.
     */
    private static final List<Class<?>> VOID_CALLBACKS = Arrays.asList(
            PrependNullCallbackE.class, PrependNullCallbackG.class, PrependNullCallbackH.class,
            PrependNullCallbackJ.class, PrependNullCallbackN.class, PrependNullCallbackP.class,
            PrependNullCallbackQ.class, PrependNullCallbackS.class, PrependNullCallbackEE.class,
            PrependNullCallbackEF.class, PrependNullCallbackEM.class);

    /** What the listener was last handed. */
    private ArrayList<Object> received;

    /**
     * The listener is rebuilt on each call, and each one overwrites received. Assertions made
     * right after a call therefore see only that callback's output.
     */
    private Object callback(Class<?> type, ArrayList<Object> list) throws Exception {
        TaskRunner.ResultListener listener = result -> received = result;
        return type.getConstructor(ArrayList.class, TaskRunner.ResultListener.class).newInstance(list, listener);
    }

    /** A value of the type the callback takes. */
    private static Object valueFor(Class<?> type) throws Exception {
        // This cast assumes the first declared interface is parameterized. For
        // PrependStringCallbackI, taken is String.class, so the value is "value".
        Type taken = ((ParameterizedType) type.getGenericInterfaces()[0]).getActualTypeArguments()[0];
        if (taken == String.class) {
            return "value";
        }
        // This matches only when the type argument is the raw List class.
        if (taken == List.class) {
            return Arrays.asList("x", "y");
        }
        // Each result kind has a public no-argument constructor, so it gets a fresh instance. The
        // assertSame check at 205 can then tell that object apart from any other.
        return ((Class<?>) taken).getConstructor().newInstance();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void valueCallbackPrependsValueAndHandsOnSharedList() throws Exception {
        for (Class<?> type : VALUE_CALLBACKS) {
            // The list is seeded with "earlier" so that prepending can be seen. Appending would
            // give [earlier, value] and fail the check.
            ArrayList<Object> list = new ArrayList<>(Arrays.asList("earlier"));
            Object value = valueFor(type);
            ((ResultCollectors.ValueCallback<Object>) callback(type, list)).onSuccess(value);
            assertEquals(type.getName(), Arrays.asList(value, "earlier"), list);
            // assertEquals alone would also pass for an equal copy.
            assertSame(type.getName(), value, list.get(0));
            assertSame(type.getName(), list, received);
        }
    }

    @Test
    public void voidCallbackPrependsNullAndHandsOnSharedList() throws Exception {
        for (Class<?> type : VOID_CALLBACKS) {
            ArrayList<Object> list = new ArrayList<>(Arrays.asList("earlier"));
            ((ResultCollectors.VoidCallback) callback(type, list)).onSuccess();
            // The list grows from 1 to 2 entries, with null at index 0.
            assertEquals(type.getName(), Arrays.asList(null, "earlier"), list);
            assertSame(type.getName(), list, received);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failureHandsOnErrorListAndLeavesSharedList() throws Exception {
        IllegalStateException error = new IllegalStateException("task failed");
        // Arrays.asList is fixed-size, and addAll on it would throw UnsupportedOperationException,
        // so the entries are copied into a new list first.
        List<Class<?>> all = new ArrayList<>(VALUE_CALLBACKS);
        all.addAll(VOID_CALLBACKS);
        for (Class<?> type : all) {
            ArrayList<Object> list = new ArrayList<>(Arrays.asList("earlier"));
            Object callback = callback(type, list);
            // VoidCallback and ValueCallback declare onFailure separately, so the call must go
            // through the interface each class implements.
            if (callback instanceof ResultCollectors.VoidCallback) {
                ((ResultCollectors.VoidCallback) callback).onFailure(error);
            } else {
                ((ResultCollectors.ValueCallback<Object>) callback).onFailure(error);
            }
            assertEquals(type.getName(), ResultCollectors.errorList(error), received);
            // Pins the exact error content, ["java.lang.IllegalStateException", "task failed"],
            // without depending on errorList.
            assertEquals(type.getName(), Arrays.asList(IllegalStateException.class.getName(), "task failed"), received);
            assertNotSame(type.getName(), list, received);
            assertEquals(type.getName(), Arrays.asList("earlier"), list);
        }
    }
}
