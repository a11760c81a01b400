package consent.unity

import com.lorrafen.unity.UnityMessage
import io.reactivex.functions.Action

/**
 * Asks Unity to delete its user data; Unity answers with ConsentPlugin.DeleteUserDataFinished.
 */
internal class DeleteUserDataAction : Action {
    override fun run() {
        UnityMessage("EDeleteUserData").send()
    }
}
