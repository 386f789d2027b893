package model

/** A page event reported by the web view. */
class PageEvent(val url: String?)

/** A navigation the page asks for. */
class NavRequest(val url: String?)
