// Stand-in for push messaging, which needs a push server that can't be reached here: it registers
// nothing. The app creates one per session after the notification permission request.
package app.connectivity

class NotificationHandler
