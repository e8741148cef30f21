package app.dispatch

/** The state of a role that brings no object of its own: its values by name. */
class DispatchState : HashMap<String, Any?>()
