package adevent

interface AdControllerEvent
