package presenter

/**
 * A consent screen's presenter that redraws its view on update.
 */
interface ConsentPresenter {
    fun update()
}
