package app.video

// What a share of a link came to: NoVideoLink, AlreadySaved(id) or Saving(id). The share screen
// shows it; null there means the link is still being read.
interface ShareState

// The shared text held no video link.
object NoVideoLink : ShareState
