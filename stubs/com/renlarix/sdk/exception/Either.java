// Stand-in for RenlaRix's internal result type com.renlarix.sdk.exception.Either, which branch 0 of the
// merged class com.renlarix.sdk.TaskFunction passes on; holds nothing.
package com.renlarix.sdk.exception;

public class Either<L, R> {
}
