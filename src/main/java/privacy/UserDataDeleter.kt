package privacy

/**
 * Deletes the user data of the app's own services: a [userdata.UserDataCleaner].
 */
typealias UserDataDeleter = userdata.UserDataCleaner
