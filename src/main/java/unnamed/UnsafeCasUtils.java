/*
 * Compare-and-swap loops on an object field addressed by an Unsafe offset: three clear the field
 * to null if it holds an expected reference, two install a value only into a null field, and one
 * swaps an expected reference for a new one. Each retries while a fresh read still shows the
 * expected state and returns false once it sees something else. Matching is by reference (==),
 * never equals().
 */
package unnamed;

import com.adivery.sdk.a3;
import com.adivery.sdk.c3;
import com.adivery.sdk.y2;

import sun.misc.Unsafe;

/** Compare-and-swap helpers built on {@link Unsafe}. */
public final class UnsafeCasUtils {
    /**
     * For example, expected A while the field holds B: the CAS fails, the read returns B, B != A,
     * so the result is false.
     */
    public static boolean compareAndClear(Unsafe unsafe, Object target, long offset, a3 expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    public static boolean compareAndClearC3(Unsafe unsafe, Object target, long offset, c3 expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    public static boolean setIfNull(Unsafe unsafe, Object target, long offset, y2.a value) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == null);
        return false;
    }

    /**
     * newValue may itself be null, which makes this a clear as well as a replace.
     */
    public static boolean compareAndReplace(Unsafe unsafe, Object target, long offset, y2.h expected, Object newValue) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, newValue)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    public static boolean compareAndClearObject(Unsafe unsafe, Object target, long offset, Object expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    /**
     * With a null value the CAS from null to null succeeds and returns true without changing the
     * field.
     */
    public static boolean setIfNullObject(Unsafe unsafe, Object target, long offset, Object value) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == null);
        return false;
    }
}
