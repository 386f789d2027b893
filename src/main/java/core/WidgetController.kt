package core

/** The chat/support widget shown when the config names a widget. */
class WidgetController
