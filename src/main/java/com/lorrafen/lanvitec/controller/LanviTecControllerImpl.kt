package com.lorrafen.lanvitec.controller

/**
 * The cross-promo network controller a campaign is shown through.
 */
class LanviTecControllerImpl
