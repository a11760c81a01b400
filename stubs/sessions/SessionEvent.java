// Stand-in for Firebase Sessions' SessionEvent (com.google.firebase.sessions.SessionEvent, renamed
// sessions.SessionEvent in this tree), reached by a branch of the merged class
// app.billing.CallbackBridge that the program never runs.
package sessions;

public class SessionEvent {
}
