package app.registrationmodel

/** An event as registered for sending. */
class RegisteredEvent(val name: String)
