// Stand-in for Firebase Sessions' SessionEvents (com.google.firebase.sessions.SessionEvents, renamed
// sessions.SessionEvents in this tree) and its JSON encoder, reached by a branch of the merged class
// app.billing.CallbackBridge that the program never runs; encodes an empty object.
package sessions;

public class SessionEvents {
    public interface Encoder {
        String encode(SessionEvent event);
    }

    public static final Encoder SESSION_EVENT_ENCODER = event -> "{}";
}
