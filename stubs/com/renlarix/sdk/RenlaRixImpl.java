// Stand-in for RenlaRix's internal RenlaRixImpl, reached by branch 0 of the merged class
// com.renlarix.sdk.TaskFunction, which the program never runs; does nothing.
package com.renlarix.sdk;

import com.renlarix.sdk.exception.Either;

public class RenlaRixImpl {
    public static void handleResult(RenlaRixImpl impl, Either<?, ?> result) {
    }
}
