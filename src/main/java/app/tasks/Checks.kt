package app.tasks

/** The precondition checks under the name the task code uses. */
typealias Checks = checks.Checks
