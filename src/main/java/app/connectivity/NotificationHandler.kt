package app.connectivity

/** Push-notification handling, set up once the permission request has been made. */
class NotificationHandler
