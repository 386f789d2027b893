package screens

/** A screen described by the config. */
class ScreenModel(val title: String)

/** A dialog described by the config. */
class DialogModel(val title: String, val message: String)
