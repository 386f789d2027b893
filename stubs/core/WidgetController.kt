// Stand-in for the outside chat widget (https://widget.chat.example), which can't run here: it shows nothing.
package core

/** The chat/support widget shown when the config names a widget. */
class WidgetController
