package firebaselog

import core.Logger

object FirebaseLog : Logger("Firebase", "com.lorrafen.analytics")
