package core

/** A part that a DelegateAdapter of kind 3 wraps. */
interface Component
