package app.locale

/**
 * The device's locale source that the AGAP consent migration is given; it reads nothing from it.
 */
class LocaleProvider
