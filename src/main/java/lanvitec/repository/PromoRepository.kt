package lanvitec.repository

typealias PromoRepository = lanvitec.dependencies.ControllerDependencies
