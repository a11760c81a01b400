package com.lorrafen.ads

/** Who loads an ad: the mediator or post-bid. */
typealias MediationMode = AdProvider
