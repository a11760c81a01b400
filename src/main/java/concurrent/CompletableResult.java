package concurrent;

/**
 * A result that its worker completes; a task that fails records its exception here.
 */
public class CompletableResult {
    public volatile Throwable exception;

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public static final class Worker {
        public final CompletableResult this$0;

        public Worker(CompletableResult result) {
            this$0 = result;
        }
    }
}
