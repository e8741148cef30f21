package ui

/**
 * Marks an object the host drives its UI through (the bottom sheet role sets the sheet's state on
 * it); the host finds such objects by this type.
 */
interface UiCallback
