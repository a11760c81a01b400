// Stand-in for Moloco's com.moloco.sdk.publisher.MolocoInitStatus, reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs.
package com.moloco.sdk.publisher;

public class MolocoInitStatus {
}
