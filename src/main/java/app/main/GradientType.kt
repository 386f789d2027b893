package app.main

/** The CSS gradient kinds the gradient helpers check. */
enum class GradientType { LINEAR, RADIAL }
