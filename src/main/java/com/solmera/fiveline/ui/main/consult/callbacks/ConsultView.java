/*
 * Declares a callback-based contract for a consult screen: a boolean result listener, loading and
 * loading-state toggles, success and failure hooks, and paged requests that report a boolean back.
 * It also carries a nested holder of fixed integer values, reachable through the interface
 * constant `constants` and read through instance accessors.
 */
package com.solmera.fiveline.ui.main.consult.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ConsultView {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * Limits object.
     */
    Limits constants = Limits.INSTANCE;

    void setOnResult(Function1<? super Boolean, Unit> result);

    void loadConsult();

    void runWhenReady(Function0<Unit> callable);

    void setLoading(boolean loading);

    void onSuccess(Function0<Unit> callable);

    void onFailure(Function0<Unit> callable);

    void requestPage(int page, Function1<? super Boolean, Unit> callback);

    void setLoadingThen(boolean loading, Function0<Unit> callable);

    /**
     * Holds the values in private static fields, so every Limits object returns the same numbers
     * through the accessors below.
     */
    final class Limits {

        private static final int maxLimit = 50;

        private static int primaryLimit = 10;
        private static int secondaryLimit = 20;
        private static int tertiaryLimit = 30;

        private static int quaternaryLimit = 40;

        private static int defaultCode = -1;

        /**
         * Created after the field initializers above have run, because static initialization
         * follows textual order.
         */
        static final Limits INSTANCE = new Limits();

        static {
            primaryLimit = 10;
            secondaryLimit = 20;
            tertiaryLimit = 30;
            quaternaryLimit = 40;
            defaultCode = -1;
        }

        /**
         * The private constructor stops other classes from creating instances, so INSTANCE is how
         * callers reach the accessors.
         */
        private Limits() {
        }

        public final int guideRead() {
            return primaryLimit;
        }

        public final int guideLike() {
            return secondaryLimit;
        }

        public final int guideComment() {
            return tertiaryLimit;
        }

        public final int guideWithdrawal() {
            return quaternaryLimit;
        }

        /**
         * Returns -1 rather than a positive step value like the other accessors.
         */
        public final int guideFinish() {
            return defaultCode;
        }
    }
}
