package userdata

interface UserDataCleaner {
    /**
     * Single operation; each implementation decides what is deleted.
     */
    fun deleteUserData(): hu.b_2
}
