/*
 * A comparator with two modes chosen by kind. Kind 0 treats the target as an array of selector
 * functions and compares both objects by each selector in turn, returning the first non-zero
 * result. Any other kind treats the target as a two-argument function whose numeric result is the
 * comparison.
 */
package app.sorting;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChainedComparator implements Comparator {
    public final int kind;
    public final Object target;

    public ChainedComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        switch (kind) {
            // compares by each selector in turn until one differs
            case 0: {
                Function1[] array = (Function1[]) this.target;
                int len = array.length;
                int ret = 0;
                int i = 0;

                while (true) {
                    if (i < len) {
                        Function1 function1 = array[i];
                        // compareValues orders null before any non-null value, so a selector may
                        // return null. Example: selectors (a, b) applied to (1, 5) and (1, 3) give
                        // 0 for a, then a positive value for b, which is returned.
                        ret = ComparisonsKt.compareValues((Comparable) function1.invoke(p1), (Comparable) function1.invoke(p2));

                        if (ret != 0) {
                            return ret;
                        }
                        i++;
                        continue;
                    }
                    // An empty selector array, or a tie on every selector, yields 0.
                    return ret;
                }
            }

            default: {
                Function2 function2 = (Function2) this.target;
                final Comparator[] comparators = AndroidComposeViewAccessibilityDelegateCompat_androidKt.a;
                // The function's result must be a Number; it is converted with intValue, so a Long
                // or Double result is narrowed or truncated.
                Number number = (Number) function2.invoke(p1, p2);

                return number.intValue();
            }
        }
    }
}
