// Stand-in for ironSource's Moloco adapter (com.ironsource.adapters.moloco.MolocoAdapter), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs; does nothing.
package com.ironsource.adapters.moloco;

public class MolocoAdapter {
    public static void a(MolocoAdapter target, com.moloco.sdk.publisher.MolocoInitStatus status) {
    }
}
