package dialogs

/** Dialog actions served by the gaming domain, by their raw action names. */
enum class GamingAction(val rawValue: String) {
    CONTEXT_CHOOSE("context_choose"),
    JOIN_TOURNAMENT("join_tournament"),
    CREATE_TOURNAMENT("create_tournament")
}
