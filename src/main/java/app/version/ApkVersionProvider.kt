package app.version

/**
 * The app version source that the AGAP consent migration is given; it reads nothing from it.
 */
class ApkVersionProvider
