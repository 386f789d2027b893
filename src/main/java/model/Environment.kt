/*
 * The deployment environments, serialized by name with kotlinx.serialization.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
enum class Environment { DEVELOPMENT, STAGING, PRODUCTION }
